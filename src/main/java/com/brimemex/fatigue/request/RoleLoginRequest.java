/*
 * Checks a role login with the server and maps each outcome to a FatigueStateListener call:
 * onStateUpdate when the user is banned or rejected, and onStateQuery when play may go on. create
 * fills RequestCommon with version, user, server and role fields. The constructor sends it to the
 * role-login URL that DomainSwitcher gives at that moment. HeartbeatRequest parses the reply,
 * stores lastRequestIp and calls the anonymous listener below. On transport failure, a cached pass
 * for the user lets them through; otherwise only the grouped network codes reject.
 */
package com.brimemex.fatigue.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.FatigueListener;
import com.brimemex.fatigue.callback.FatigueStateListener;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.open.FatigueManageBaseInfoApi;
import com.brimemex.fatigue.platform.DfgaReporter;
import com.brimemex.fatigue.util.FatigueCacheUtil;
import com.brimemex.fatigue.util.FatigueLog;

public class RoleLoginRequest extends HeartbeatRequest {

    /**
     * serverId and roleId go into RequestCommon and are also passed on directly for use in the ban
     * report.
     */
    public static RoleLoginRequest create(final Context context, String appVersion, String sdkVersion, int version,
                                          int appType, String appId,
                                          int authType, String userId, int serverId,
                                          String roleId, final boolean showToast,
                                          FatigueStateListener stateListener) {
        RequestCommon requestCommon = new RequestCommon(appType, authType);
        requestCommon.setAppVersion(appVersion);
        requestCommon.setSDKVersion(sdkVersion);
        requestCommon.setUserId(userId);
        requestCommon.setServerId(serverId);
        requestCommon.setRoleId(roleId);
        requestCommon.setVersion(version);
        return new RoleLoginRequest(context, appId, requestCommon, userId, serverId, roleId, showToast, stateListener);
    }

    private RoleLoginRequest(final Context context, String appId, final RequestCommon requestCommon, final String userId,
                             final int serverId, final String roleId,final boolean showToast,
                             final FatigueStateListener stateListener) {
        // The URL is taken at construction, so a domain toggle caused by this request's failure
        // only changes later requests.
        super(context, DomainSwitcher.getRoleLoginUrl(), appId, requestCommon, new FatigueListener() {
            @Override
            public void onResult(FatigueManageBaseInfo fatigueManageBaseInfo, boolean isTimeClose) {
                FatigueLog.logDebug("FatiguePlatform","角色登录：服务器访问成功!");
                // The result is never null here because HeartbeatRequest checks it first. Status 1
                // means banned, and every other value lets the user continue.
                if(fatigueManageBaseInfo.getStatus() == 1) {
                    if(showToast) {
                        // An empty or null banned reason falls back to a fixed re-login text.
                        Toast.makeText(context, TextUtils.isEmpty(fatigueManageBaseInfo.getBannedReason()) ? "防沉迷验证超时，请重新登录" : fatigueManageBaseInfo.getBannedReason(), Toast.LENGTH_SHORT).show();
                    }
                    stateListener.onStateUpdate(fatigueManageBaseInfo, isTimeClose);
                    // Reported after the listener call, with the ids given at creation rather than
                    // the ones read from RequestCommon.
                    DfgaReporter.INSTANCE.reportBanNotice(context, userId, serverId,
                            roleId, fatigueManageBaseInfo.getBannedType(), fatigueManageBaseInfo.getBannedReason(), fatigueManageBaseInfo.getRealUser(), fatigueManageBaseInfo.getAccountType());
                } else {
                    FatigueLog.logDebug("FatiguePlatform","角色登录：服务器放行!");
                    // Shown only when toasts are on and the break notice has text; an empty notice
                    // is skipped silently.
                    if(showToast && !TextUtils.isEmpty(fatigueManageBaseInfo.getBreakNotice())) {
                        Toast.makeText(context, fatigueManageBaseInfo.getBreakNotice(), Toast.LENGTH_SHORT).show();
                    }
                    stateListener.onStateQuery(fatigueManageBaseInfo, isTimeClose);
                }
            }

            @Override
            public void onErrorDetail(int errorCode, String msg, boolean isTimeClose) {
                FatigueLog.logDebug("FatiguePlatform","code:" + errorCode + "msg:" + msg);
                // 90000 and above passes with a default result; for example, code 89999 rejects
                // and uses the server message as the toast and the rejection reason.
                if(errorCode >= 90000) {
                    FatigueLog.logDebug("FatiguePlatform","角色登录：服务器返回系统错误,放行!");
                    // lastRequestIp is static and was set from this reply just before the
                    // callback.
                    stateListener.onStateQuery(FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                            requestCommon.getAppId(), lastRequestIp), isTimeClose);
                } else {
                    FatigueLog.logDebug("FatiguePlatform","角色登录：服务器返回非系统错误,禁止!");
                    if(showToast) {
                        // A missing server message falls back to the same fixed re-login text.
                        Toast.makeText(context, TextUtils.isEmpty(msg) ? "防沉迷验证超时，请重新登录" : msg, Toast.LENGTH_SHORT).show();
                    }
                    stateListener.onStateUpdate(FatigueManageBaseInfoApi.INSTANCE.getRejectDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                            requestCommon.getAppId(), lastRequestIp, msg), isTimeClose);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                FatigueLog.logDebug("FatiguePlatform","角色登录 code=" + errorCode + ", msg=" + errorMsg);
                // A pass cached by a successful pre-login for this user overrides every transport
                // error, and isTimeClose is reported as false.
                if(FatigueCacheUtil.isFatiguePassCached(context, requestCommon.getUserId())) {
                    FatigueLog.logDebug("FatiguePlatform","角色登录：已缓存实名且成年,放行!");
                    stateListener.onStateQuery(FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                            requestCommon.getAppId(), lastRequestIp), false);
                    return;
                }
                // Only the grouped network codes reject; any other transport code lets the user
                // through with a default pass.
                switch (errorCode) {
                    // 网络类错误码
                    case -5:
                    case -3:
                    case -2:
                        FatigueLog.logDebug("FatiguePlatform","角色登录：网络错误,禁止!");
                        stateListener.onStateUpdate(FatigueManageBaseInfoApi.INSTANCE.getRejectDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                                requestCommon.getAppId(), lastRequestIp), false);
                        break;
                    default:
                        FatigueLog.logDebug("FatiguePlatform","角色登录：其他错误,放行!");
                        stateListener.onStateQuery(FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(requestCommon.getUserId(),
                                requestCommon.getAppId(), lastRequestIp), false);
                        break;
                }
            }
        });
    }
}
