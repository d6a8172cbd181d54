/*
 * Binds a scanned QR value to a logged-in user. `create` packs the user id, token and QR value
 * into a `RequestCommon`, and the task posts it to a fixed URL through a `DeviceRequestSender`.
 * The parsed `BaseResponseCommon` is routed to the `RequestCallback` as a success, a business
 * failure or a transport error.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.DeviceRequestSender;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.util.FatigueLog;

public class BindQrCodeTask extends BaseTask<BaseResponseCommon> {
    private RequestCommon requestCommon;
    private RequestCallback callback;
    private static String bindQrUrl = "https://apidev.sdk.example/newapi/qr/sdkBindLoginQR";

    public static BindQrCodeTask create(Context context, int platformId, int serverId, String apiMethod, String userId, String
            accessToken, String qrCode, RequestCallback callback){
        RequestCommon requestCommon = new RequestCommon(platformId, serverId);
        requestCommon.setUserId(userId);
        requestCommon.setToken(accessToken);
        requestCommon.setQrValue(qrCode);
        return new BindQrCodeTask(context, apiMethod, requestCommon, callback);
    }


    private BindQrCodeTask(Context context, String apiMethod,RequestCommon requestCommon, RequestCallback callback) {
        super(context, apiMethod, bindQrUrl, BaseResponseCommon.class);
        // The default sender's queue is stopped before the sender is replaced, so its dispatcher
        // threads end. The device sender adds the device JSON and the `NewSignUtil` signature.
        this.requestSender.stop();
        this.requestSender = new DeviceRequestSender(context);
        this.requestCommon = requestCommon;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(BaseResponseCommon response) {
        FatigueLog.logDebug("FatiguePlatform", "BindQrCodeTask code: " + response.getCode() + ", message: " + response.getMsg());
        // Code 0 is success; any other server code goes to `onFail` together with the server
        // message.
        if(response.getCode()==0){
            this.callback.onSuccess(response, response.getMsg());
        }else{
            this.callback.onFail(response.getCode(), response.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError volleyError) {
        // A null error maps to code -1 and a null message.
        int code = ErrorCodes.toErrorCode(volleyError);
        this.callback.onError(code, volleyError == null ? null : volleyError.getMessage());
    }

    @Override
    public RequestCommon getRequestCommon() {
        return this.requestCommon;
    }
}
