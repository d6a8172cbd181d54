/*
 * Sends a scanned QR value to the server for checking and passes the outcome to a RequestCallback.
 * The static create method builds a RequestCommon from the app type, auth type, user id, token and
 * QR value, and the base task can read it through getRequestCommon. Parsed replies go to
 * onSuccess, which sorts them into success, server failure or parse error. Transport errors go to
 * onError.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.DeviceRequestSender;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.qrcode.response.QRCodeResponse;
import com.brimemex.fatigue.util.FatigueLog;

public class QrCodeCheckRequest extends BaseTask<QRCodeResponse> {
    private static String queryUrl = "https://apidev.service.example/newapi/qr/sdkCheckQR";
    private RequestCommon requestCommon;
    private RequestCallback callback;

    /**
     * Unlike the activation-code query, this request passes both appType and authType to
     * RequestCommon and sets no server id. The appId argument becomes the base apiKey.
     */
    public static QrCodeCheckRequest create(Context context, int appType, int authType, String appId, String userId, String token, String qrValue, RequestCallback callback){
        RequestCommon common = new RequestCommon(appType, authType);
        common.setUserId(userId);
        common.setToken(token);
        common.setQrValue(qrValue);
        return new QrCodeCheckRequest(context, appId, common, callback);
    }

    private QrCodeCheckRequest(Context context, String apiKey, RequestCommon requestCommon, RequestCallback callback) {
        super(context, apiKey, queryUrl, QRCodeResponse.class);
        // The base constructor's sender is stopped before a DeviceRequestSender replaces it.
        requestSender.stop();
        requestSender = new DeviceRequestSender(context);
        this.requestCommon = requestCommon;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(QRCodeResponse data) {
        FatigueLog.logDebug("FatiguePlatform", "code: " + data.getCode() + ", message: " + data.getMsg());
        // A code of 0 counts as success only with a non-null result. Otherwise it is reported as a
        // ParseError through onError.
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
        // A null error gives a null message.
        callback.onError(errorCode, error == null ? null : error.getMessage());
    }

    @Override
    public RequestCommon getRequestCommon() {
        return requestCommon;
    }
}
