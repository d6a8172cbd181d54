/*
 * Serves as the shared base for the fatigue requests: it posts a RequestCommon to a given URL,
 * parses the reply as ResponseCommon and turns the result into one FatigueListener call. The one
 * exception is a null parsed reply, which gets no call at all. Every non-null reply updates the
 * static lastRequestIp, which subclasses use when they build default pass or reject results.
 * Transport failures are also reported through DfgaReporter, and they may toggle the domain that
 * later requests read from DomainSwitcher.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.bean.ResponseCommon;
import com.brimemex.fatigue.callback.FatigueListener;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.platform.DfgaReporter;
import com.brimemex.fatigue.util.FatigueLog;

/**
 * 防沉迷请求基类: 解析公共响应并上报网络错误
 */

public class HeartbeatRequest extends BaseTask<ResponseCommon> {
    private Context context;
    private String url2;
    private FatigueListener callback;
    /**
     * Static, so all subclasses share it. It holds the IP of the latest non-null parsed response
     * and starts as null.
     */
    protected static String lastRequestIp;
    private RequestCommon requestCommon;

    HeartbeatRequest(Context context, String url, String appId, RequestCommon requestCommon,
                            FatigueListener callback) {
        super(context, appId, url, ResponseCommon.class);
        this.context = context;
        this.url2 = url;
        this.callback = callback;
        this.requestCommon = requestCommon;
    }

    @Override
    public RequestCommon getRequestCommon() {
        return requestCommon;
    }

    @Override
    protected void onSuccess(ResponseCommon data) {
        // A null reply ends here with no listener call, so the caller receives no result for this
        // request.
        if(data == null) {
            FatigueLog.logError("FatiguePlatform", "onSucceed resp null: " + data);
            return;
        }
        FatigueLog.logDebug("FatiguePlatform", "code: " + data.getCode() + ", message: " + data.getMsg());
        // Stored before the code check, so error replies also refresh the IP used by the
        // listeners' default results.
        lastRequestIp = data.getRequestIp();
        if (data.getCode() == 0) {
            if(data.getResult() != null){
                data.getResult().setRequestIp(lastRequestIp);
                // Copies each field into its M-prefixed counterpart, and sets the request IP,
                // before the object is handed to the listener.
                data.getResult().setMBannedType(data.getResult().getBannedType());
                data.getResult().setMStatus(data.getResult().getStatus());
                data.getResult().setMBannedReason(data.getResult().getBannedReason());
                data.getResult().setMBreakNotice(data.getResult().getBreakNotice());
                callback.onResult(data.getResult(), data.getTimerClose() == 1);
            } else {
                // Code 0 without a result goes down the transport error path. It is therefore also
                // reported, and it may toggle the domain, depending on how ErrorCodes maps a
                // ParseError.
                onError(new ParseError());
            }
        } else{
            // Any non-zero server code goes to onErrorDetail. timerClose 1 maps to true and every
            // other value, for example 0 or 2, maps to false.
            callback.onErrorDetail(data.getCode(), data.getMsg(), data.getTimerClose() == 1);
        }
    }

    @Override
    protected void onError(VolleyError error) {
        int errorCode = ErrorCodes.toErrorCode(error);
        // -1 is reported when the error or its network response is null.
        int responseCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        callback.onError(errorCode, error == null ? null : error.getMessage());
        DfgaReporter.INSTANCE.reportNetworkError(context, requestCommon.getUserId(),
                requestCommon.getServerId(), requestCommon.getRoleId(),
                responseCode, errorCode, url2, error == null ? null : error.getMessage());
        // The listener runs first, then the report, then the toggle. The current request keeps its
        // stored URL, and only requests built later read the switched domain.
        switchDomain(errorCode);
    }

    private void switchDomain(int errorCode) {
        FatigueLog.logDebug("FatiguePlatform","switchDomain errorCode=" + errorCode);
        // 网络及请求类错误时切换域名
        switch (errorCode) {
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
                DomainSwitcher.toggleDomain();
                break;
            default:
                break;
        }
    }
}
