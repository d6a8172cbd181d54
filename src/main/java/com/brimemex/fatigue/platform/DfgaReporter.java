/*
 * Sends analytics events for the fatigue SDK through the DfgaPlatform singleton, one public method
 * per event kind. init has to run first: it registers the app id, the channel id, task id 12 and
 * the version string with the platform, and every upload afterwards passes that same task id 12.
 * Each report method builds a fresh string map with uid, serverid and roleid, adds its
 * event-specific fields converted with String.valueOf, and uploads it under a fixed event name.
 * The single enum constant makes the reporter one process-wide object shared by every caller.
 */
package com.brimemex.fatigue.platform;

import android.content.Context;

import com.brimemex.fatigue.util.FatigueLog;
import com.tortatix.dfga.sdk.AccessType;
import com.tortatix.dfga.sdk.DfgaConfig;
import com.tortatix.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

public enum  DfgaReporter {

    INSTANCE;

    private boolean initialized = false;

    /**
     * Hands initAppInfo the application-wide context rather than whichever component called init.
     * The version literal is the same one FatiguePlatform sends with its pre-login, role-login and
     * heartbeat requests.
     */
    public void init(Context context,int appId,int channelId) {
        this.initialized = true;
        //上报方式初始化
        String sdkVersion = "1.14.9";
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG,"Fatigue SDK version: " + sdkVersion);
        DfgaConfig.Builder builder = new DfgaConfig.Builder()
                .setTaskId(12)
                .setAppId(appId)
                .setChannelId(channelId)
                .setTaskVersion(sdkVersion)
                .setAccessType(AccessType.MAIN_LAND);
        DfgaPlatform.getInstance().initAppInfo(context.getApplicationContext(),builder.build());
    }

    /**
     * Login and logout carry the same three keys and differ only in their event name,
     * FatigueRoleLogin or FatigueRoleLogout.
     */
    public void reportRoleLogin(Context context,String userId, int serverId, String roleId) {
        //日志上报
        Map<String, String> roleParams = new HashMap<String, String>(3);
        roleParams.put("uid", userId);
        roleParams.put("serverid", String.valueOf(serverId));
        roleParams.put("roleid", roleId);
        DfgaPlatform.getInstance().uploadEvent(context, 12, "FatigueRoleLogin", roleParams);
    }

    public void reportRoleLogout(Context context, String userId, int serverId, String roleId) {
        //日志上报
        Map<String, String> roleParams = new HashMap<String, String>(3);
        roleParams.put("uid", userId);
        roleParams.put("serverid", String.valueOf(serverId));
        roleParams.put("roleid", roleId);
        DfgaPlatform.getInstance().uploadEvent(context, 12, "FatigueRoleLogout", roleParams);
    }



    /**
     * bannedType, realUser and accountType arrive as ints and go out as decimal strings, while
     * bannedReason is passed through as given.
     */
    public void reportBanNotice(Context context, String userId, int serverId, String roleId, int breakNoticeType, String breakNoticeData,int isRealUser,int accountType) {
        //日志上报
        Map<String, String> otherParams = new HashMap<String, String>(7);
        otherParams.put("uid", userId);
        otherParams.put("serverid", String.valueOf(serverId));
        otherParams.put("roleid", roleId);
        otherParams.put("bannedType", String.valueOf(breakNoticeType));
        otherParams.put("bannedReason", breakNoticeData);
        otherParams.put("realUser", String.valueOf(isRealUser));
        otherParams.put("accountType", String.valueOf(accountType));
        DfgaPlatform.getInstance().uploadEvent(context,12,"FatigueNotify",otherParams);
    }

    /**
     * Start and stop share the FatigueTimer event name and are told apart only by status "1" or
     * "0". The interval value passed in is sent as text, so 5 becomes "5".
     */
    public void reportTimerStart(Context context, String userId, int serverId, String roleId, int heartbeatInterval) {
        //日志上报
        Map<String, String> timerParams = new HashMap<String, String>(5);
        timerParams.put("uid", userId);
        timerParams.put("serverid", String.valueOf(serverId));
        timerParams.put("roleid", roleId);
        timerParams.put("status", "1");
        timerParams.put("interval", String.valueOf(heartbeatInterval));
        DfgaPlatform.getInstance().uploadEvent(context, 12, "FatigueTimer", timerParams);
    }

    public void reportTimerStop(Context context, String userId, int serverId, String roleId, int heartbeatInterval) {
        //日志上报
        Map<String, String> timerParams = new HashMap<String, String>(5);
        timerParams.put("uid", userId);
        timerParams.put("serverid", String.valueOf(serverId));
        timerParams.put("roleid", roleId);
        timerParams.put("status", "0");
        timerParams.put("interval", String.valueOf(heartbeatInterval));
        DfgaPlatform.getInstance().uploadEvent(context, 12, "FatigueTimer", timerParams);
    }

    /**
     * Unlike the other reports, serverId already arrives as a string here. One map feeds two
     * uploads. The net-error call gets the three identity keys, errorCode and errorType as
     * strings, and a fixed "volley" tag. The url and error keys are put only after that call, for
     * the FatigueNetworkError event.
     */
    public void reportNetworkError(Context context,String userId,String serverId,String roleId, int errorCode, int errorType, String url, String message) {
        Map<String,String> map = new HashMap<>(5);
        map.put("uid",userId);
        map.put("serverid",serverId);
        map.put("roleid",roleId);
        //上报网络错误日志
        DfgaPlatform.getInstance().uploadNetError(context,12,url,String.valueOf(errorCode),String.valueOf(errorType),"volley","",map);
        map.put("url", url);
        map.put("error", message);
        DfgaPlatform.getInstance().uploadEvent(context,12,"FatigueNetworkError", map);
    }
}
