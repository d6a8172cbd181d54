/*
 * Redeems a code for a user. `create` puts the user id, token, server id and code into a
 * `RequestCommon`, and the task sends it to a fixed URL with a `DeviceRequestSender`. Code 0 is
 * reported as success, other server codes as failure, and transport problems as errors with a
 * negative code.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.DeviceRequestSender;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.platform.FatiguePlatform;
import com.brimemex.fatigue.util.FatigueLog;

public class ExchangeTask extends BaseTask<BaseResponseCommon> {

    private RequestCommon requestCommon;
    private RequestCallback callback;
    /**
     * The log tag is the simple name of `FatiguePlatform`, so these lines are logged under that
     * tag.
     */
    private static final String TAG = FatiguePlatform.class.getSimpleName();
    private static String exchangeUrl = "https://apidev.sdk.example/newapi/actcode/exchange";
    public static ExchangeTask create(Context context, int platformId,int serverId, String apiMethod, String userId, String token, String code, RequestCallback callback){
        // Only the platform id goes to the constructor; the server id is set separately below.
        RequestCommon requestCommon = new RequestCommon(platformId);
        requestCommon.setUserId(userId);
        requestCommon.setToken(token);
        requestCommon.setServerId(serverId);
        requestCommon.setExchangeCode(code);
        return new ExchangeTask(context, apiMethod, requestCommon, callback);
    }

    private ExchangeTask(Context context, String apiMethod, RequestCommon requestCommon, RequestCallback callback) {
        super(context, apiMethod, exchangeUrl, BaseResponseCommon.class);
        this.requestCommon = requestCommon;
        this.callback = callback;
        // The default sender's queue is stopped before the sender is replaced, so no idle
        // dispatcher keeps running for it.
        this.requestSender.stop();
        this.requestSender = new DeviceRequestSender(context);
    }

    @Override
    protected void onSuccess(BaseResponseCommon response) {
        FatigueLog.logDebug(TAG, "code: " + response.getCode() + ", message: " + response.getMsg());
        if(response.getCode()==0){
            this.callback.onSuccess(response, response.getMsg());
        }else{
            this.callback.onFail(response.getCode(), response.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError volleyError) {
        int code = ErrorCodes.toErrorCode(volleyError);
        // String concatenation writes "null" when no error object was given.
        FatigueLog.logDebug(TAG, "code: "  + code + ", result: " + volleyError);
        this.callback.onError(code, volleyError == null ? null : volleyError.getMessage());
    }

    @Override
    public RequestCommon getRequestCommon() {
        return this.requestCommon;
    }
}
