/*
 * Sends an activation-code query and passes the outcome to a RequestCallback. The static create
 * method puts the auth type, server id, user id and token into a RequestCommon, which the base
 * task can read through getRequestCommon. Replies reach onSuccess, which sorts them into success,
 * server failure or parse error. Transport errors and empty results both end in onError.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.cdkey.net.bean.QueryCdkey;
import com.brimemex.fatigue.network.DeviceRequestSender;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.platform.FatiguePlatform;
import com.brimemex.fatigue.util.FatigueLog;

public class CdkeyQueryRequest extends BaseTask<QueryCdkey> {
    private static final String TAG = FatiguePlatform.class.getSimpleName();
    private static String queryUrl = "https://apidev.service.example/newapi/actcode/query";
    private RequestCommon requestCommon;
    private RequestCallback callback;

    /**
     * The appId argument is passed on as the base task's apiKey. Only authType goes to the
     * RequestCommon constructor; serverId is set after it.
     */
    public static CdkeyQueryRequest create(Context context, int authType, int serverId, String appId, String userId,String token, RequestCallback callback){
        RequestCommon common = new RequestCommon(authType);
        common.setUserId(userId);
        common.setToken(token);
        common.setServerId(serverId);
        return new CdkeyQueryRequest(context, appId, common, callback);
    }

    private CdkeyQueryRequest(Context context, String apiKey, RequestCommon requestCommon, RequestCallback callback) {
        super(context, apiKey, queryUrl, QueryCdkey.class);
        // The sender made by the base constructor is stopped before it is replaced, so only the
        // DeviceRequestSender is kept.
        requestSender.stop();
        requestSender = new DeviceRequestSender(context);
        this.requestCommon = requestCommon;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(QueryCdkey data) {
        FatigueLog.logDebug(TAG, "code: " + data.getCode() + ", message: " + data.getMsg());
        // A code of 0 with a null result goes to onError as a ParseError rather than to onFail.
        // Any nonzero code goes to onFail with the server's code and message.
        if (data.getCode() == 0) {
            if(data.getResult() != null){
                callback.onSuccess(data, data.getMsg());
            }else {
                onError(new ParseError());
            }
        } else{
            callback.onFail(data.getCode(), data.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError error) {
        int errorCode = ErrorCodes.toErrorCode(error);
        // The message is null when the error itself is null.
        callback.onError(errorCode, error == null ? null : error.getMessage());
    }

    @Override
    public RequestCommon getRequestCommon() {
        return requestCommon;
    }
}
