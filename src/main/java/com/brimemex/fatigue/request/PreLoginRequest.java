/*
 * Asks the server before login for the account's fatigue state, and answers through
 * IPreLoginServerCallback.getFatigueManageBaseInfo on every path that reaches the listener. The
 * answer is either the server's result or a default pass or reject result built with the static
 * lastRequestIp. A successful reply for a qualifying account writes a pass entry through
 * FatigueCacheUtil, keyed by user id. That same entry is checked when a request fails in
 * transport. Only the user id and version fields go into RequestCommon; no server or role is set.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.FatigueListener;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.open.FatigueManageBaseInfoApi;
import com.brimemex.fatigue.open.IPreLoginServerCallback;
import com.brimemex.fatigue.util.FatigueCacheUtil;
import com.brimemex.fatigue.util.FatigueLog;

public class PreLoginRequest extends HeartbeatRequest {

    public static PreLoginRequest create(final Context context, String appVersion, String sdkVersion, int version,
                                         int appType, String appId,
                                         int authType, String userId, final IPreLoginServerCallback callback) {
        RequestCommon requestCommon = new RequestCommon(appType, authType);
        requestCommon.setUserId(userId);
        requestCommon.setAppVersion(appVersion);
        requestCommon.setSDKVersion(sdkVersion);
        requestCommon.setVersion(version);
        return new PreLoginRequest(context, appId, requestCommon, callback);
    }

    private PreLoginRequest(final Context context, String appId, final RequestCommon requestCommon,
                            final IPreLoginServerCallback callback) {
        // The pre-login URL is read from DomainSwitcher once, when the request is built.
        super(context, DomainSwitcher.getPreLoginUrl(), appId, requestCommon, new FatigueListener() {
            @Override
            public void onResult(FatigueManageBaseInfo fatigueManageBaseInfo, boolean isTimeClose) {
                FatigueLog.logDebug("FatiguePlatform","预登录：服务器访问成功!");
                // The caller is told before the cache is written, so the cache write happens only
                // after the callback returns normally.
                callback.getFatigueManageBaseInfo(fatigueManageBaseInfo, isTimeClose);
                if(fatigueManageBaseInfo != null) {
                    // Saves a pass when civicType is 2 with any accountType, or when civicType is
                    // 1 with accountType 1. For example, civicType 1 with accountType 0 saves
                    // nothing. Nothing in this file removes an existing entry.
                    if((fatigueManageBaseInfo.getCivicType() == 1 && fatigueManageBaseInfo.getAccountType() == 1)
                            || fatigueManageBaseInfo.getCivicType() == 2) {
                        //实名成年人,存在缓存中
                        FatigueCacheUtil.saveFatiguePass(context, requestCommon.getUserId());
                    }
                }
            }

            @Override
            public void onErrorDetail(int errorCode, String msg, boolean isTimeClose) {
                FatigueLog.logDebug("FatiguePlatform","code:" + errorCode + "msg:" + msg);
                // Codes of 90000 and above get a default pass. Lower codes, such as 89999, get a
                // default reject that carries the server message.
                if(errorCode >= 90000) {
                    FatigueLog.logDebug("FatiguePlatform","预登录：服务器返回系统错误,放行!");
                    callback.getFatigueManageBaseInfo(FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                            requestCommon.getAppId(), lastRequestIp), isTimeClose);
                } else {
                    FatigueLog.logDebug("FatiguePlatform","预登录：服务器返回非系统错误,禁止!");
                    callback.getFatigueManageBaseInfo(FatigueManageBaseInfoApi.INSTANCE.getRejectDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                            requestCommon.getAppId(), lastRequestIp, msg), isTimeClose);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                FatigueLog.logDebug("FatiguePlatform","预登录：code=" + errorCode + ", msg=" + errorMsg);
                FatigueManageBaseInfo fatigueManageBaseInfo;
                // A cached pass wins over every error code, so a user saved by an earlier
                // successful pre-login is let through even when the network fails.
                if(FatigueCacheUtil.isFatiguePassCached(context, requestCommon.getUserId())) {
                    FatigueLog.logDebug("FatiguePlatform","预登录：已缓存实名且成年,放行!");
                    fatigueManageBaseInfo = FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                            requestCommon.getAppId(), lastRequestIp);
                } else {
                    // Only the grouped network codes reject; any other code builds a default pass.
                    switch (errorCode) {
                        // 网络类错误码
                        case -5:
                        case -3:
                        case -2:
                            FatigueLog.logDebug("FatiguePlatform","预登录：网络错误,禁止!");
                            fatigueManageBaseInfo = FatigueManageBaseInfoApi.INSTANCE.getRejectDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                                    requestCommon.getAppId(), lastRequestIp);
                            break;
                        default:
                            FatigueLog.logDebug("FatiguePlatform","预登录：其他错误,放行!");
                            fatigueManageBaseInfo = FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                                    requestCommon.getAppId(), lastRequestIp);
                            break;
                    }
                }
                // A single exit gives exactly one callback per transport failure. isTimeClose is
                // false because no server reply was read.
                callback.getFatigueManageBaseInfo(fatigueManageBaseInfo, false);
            }
        });
    }
}
