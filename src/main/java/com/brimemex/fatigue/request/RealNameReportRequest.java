/*
 * Submits a user's real name, ID number and token to the identification URL, and reduces each
 * outcome to one CertifyCallback.onResult(code, message, info) call. A successful reply gives code
 * 0, no message and the parsed result. A server error or a transport failure gives its code and
 * message with a null result. No default pass or reject is built here and no cache is read, while
 * HeartbeatRequest still reports transport failures and may toggle the domain.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.FatigueListener;
import com.brimemex.fatigue.certify.callback.CertifyCallback;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.util.FatigueLog;

public class RealNameReportRequest extends HeartbeatRequest {

    public static RealNameReportRequest create(Context context, String appVersion, String sdkVersion,int version,
                                               int appType, String appId,
                                               int authType, String userId, String token,
                                               String realName, String idNumber, CertifyCallback callback) {
        RequestCommon requestCommon = new RequestCommon(appType, authType);
        requestCommon.setUserId(userId);
        requestCommon.setToken(token);
        requestCommon.setRealName(realName);
        requestCommon.setIdNumber(idNumber);
        requestCommon.setAppVersion(appVersion);
        requestCommon.setSDKVersion(sdkVersion);
        requestCommon.setVersion(version);
        return new RealNameReportRequest(context, appId, requestCommon, callback);
    }

    private RealNameReportRequest(Context context, String appId, final RequestCommon requestCommon,
                                  final CertifyCallback callback) {
        super(context, DomainSwitcher.getSaveUserIdentificationUrl(), appId, requestCommon, new FatigueListener() {
            @Override
            public void onResult(FatigueManageBaseInfo fatigueManageBaseInfo, boolean isError) {
                FatigueLog.logDebug("FatiguePlatform","上报实名信息：服务器访问成功!");
                callback.onResult(0, null, fatigueManageBaseInfo);
            }

            @Override
            public void onErrorDetail(int errorCode, String msg, boolean isTimeClose) {
                FatigueLog.logDebug("FatiguePlatform","code:" + errorCode + "msg:" + msg);
                // Server codes reach the caller unchanged, with no 90000 threshold and no default
                // result.
                callback.onResult(errorCode, msg, null);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                FatigueLog.logDebug("FatiguePlatform","上报实名信息：onError code=" + errorCode + " msg=" + errorMsg);
                // Transport codes come from ErrorCodes and are passed on as they are, with the
                // Volley message.
                callback.onResult(errorCode, errorMsg, null);
            }
        });
    }

}
