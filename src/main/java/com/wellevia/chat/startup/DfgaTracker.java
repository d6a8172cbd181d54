/*
 * Builds analytics events and hands them to DfgaPlatform. initAnalytics configures the platform
 * with an app id parsed from ChatSdkContext's user id. Each report method fills a new HashMap with
 * versionCode, and most also add userId and roleId from ChatSdkContext. It then calls uploadEvent
 * with a fixed event name. uploadEvent sends only while ChatSdkContext has a context, passing the
 * same task value that initAnalytics configured.
 */
package com.wellevia.chat.startup;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.DfgaConfig;
import com.tortatix.dfga.sdk.DfgaPlatform;
import com.wellevia.chat.core.ChatSdkContext;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DfgaTracker {

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

    public static void reportGetTokenSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        params.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        params.put("versionCode", "1.6.3");
        uploadEvent("getTokenSuccess", params);
    }

    public static void initAnalytics(Context context) {
        // TextUtils.isEmpty catches both null and "", so neither reaches parseInt.
        if (TextUtils.isEmpty(ChatSdkContext.getInstance().getUserId())) {
            ChatLogUtils.info("打点初始化失败,oneappid 为空");
            return;
        }
        try {
            // A non-numeric id such as "abc", or one beyond int range, throws
            // NumberFormatException. That is caught below, logged, and the platform is left
            // unconfigured.
            int appId = Integer.parseInt(ChatSdkContext.getInstance().getUserId());
            DfgaPlatform.getInstance().initAppInfo(context, new DfgaConfig.Builder().setTaskId(3).setAppId(appId).build());
        } catch (Exception e) {
            e.printStackTrace();
            ChatLogUtils.info("打点初始化失败,oneappid 转int 失败");
        }
    }

    /**
     * Reports a single channel id, as received from the offline event.
     */
    public static void reportChannelOutOfLineQuit(String cid) {
        Map<String, String> params = new HashMap<>();
        // onesdkId
        params.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        // 角色ID
        params.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        // 插件版本号
        params.put("versionCode", "1.6.3");
        // 频道id
        params.put("channelId", cid);
        uploadEvent("channelOutOfLineQuit", params);
    }

    /**
     * 打点上传
     */
    public static void uploadEvent(String event, Map<String, String> param) {
        // With no context, the event is dropped and nothing is logged. The debug log follows the
        // upload, so it appears only for events handed on.
        if (ChatSdkContext.getInstance().getContext() != null) {
            DfgaPlatform.getInstance().uploadEvent(ChatSdkContext.getInstance().getContext(), 3, event, param);
            ChatLogUtils.debug("打点---> event : " + event + " params : " + GsonUtil.toJson(param));
        }
    }

    public static void reportChannelRejoinSuccess(List<String> cids) {
        // A list ["c1","c2"] is sent as the single string ["c1","c2"] in JSON array form under
        // channelId.
        JSONArray jsonArray = new JSONArray(cids);
        Map<String, String> params = new HashMap<>();
        // onesdkId
        params.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        // 角色ID
        params.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        // 插件版本号
        params.put("versionCode", "1.6.3");
        // 频道id
        params.put("channelId", jsonArray.toString());
        uploadEvent("channelRejoinSuccess", params);
    }

    /**
     * Carries the same parameters as reportGetTokenSuccess; only the event name differs.
     */
    public static void reportGetTokenField() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        params.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        params.put("versionCode", "1.6.3");
        uploadEvent("getTokenField", params);
    }

    /**
     * Sends versionCode only and reads nothing from ChatSdkContext except the context that
     * uploadEvent checks.
     */
    public static void reportInitSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", "1.6.3");
        uploadEvent("initSuccess", params);
    }

    /**
     * Like reportInitSuccess, carries no user or role id.
     */
    public static void reportLoginBegin() {
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", "1.6.3");
        uploadEvent("loginBegin", params);
    }

    /**
     * Failure and success of the IM login send identical parameters and differ only in event name.
     */
    public static void reportLoginImFailed() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        params.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        params.put("versionCode", "1.6.3");
        uploadEvent("loginImFailed", params);
    }

    public static void reportLoginImSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ChatSdkContext.getInstance().getOneSdkUserId());
        params.put("roleId", ChatSdkContext.getInstance().getRoleInfo().getRoleId());
        params.put("versionCode", "1.6.3");
        uploadEvent("loginImSuccess", params);
    }

}
