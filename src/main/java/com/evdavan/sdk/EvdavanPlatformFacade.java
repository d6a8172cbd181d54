package com.evdavan.sdk;

import android.content.Context;

public class EvdavanPlatformFacade implements com.evdavan.sdk.Proguard {

    /**
     * 获取 Appid
     */
    public static int getAppId(Context context) {
        // Delegates to CorePlatform, so the result reflects whatever that instance has loaded for
        // this context.
        return com.evdavan.sdk.CorePlatform.getInstance().getAppId(context);
    }

    /**
     * 获取 AppKey
     */
    public static String getAppKey(Context context) {
        return com.evdavan.sdk.CorePlatform.getInstance().getAppKey(context);
    }

    /**
     * 获取微信 appid
     */
    public static String getWeChatAppID() {
        // Returns null when no login config is loaded, so callers must check for null before
        // registering with WeChat.
        String appId = null;
        com.evdavan.sdk.bean.AppConfig config = com.evdavan.sdk.ConfigManager.getInstance().getLoginConfig();
        if (config != null) {
            appId = config.getWeixinAppId();
        }
        return appId;
    }
}
