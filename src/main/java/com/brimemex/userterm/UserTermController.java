/*
 * Holds the configuration passed through UserTermApi.init and performs two actions: showing the
 * compliance page in a WebViewDialog and recording the user's agreement. Recording agreement
 * enables data collection with the application context and then persists the flag through
 * UserTermCache, which UserTermDfga reads before it disables collection.
 */
package com.brimemex.userterm;

import android.content.Context;
import android.view.Window;

import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.userterm.util.UserTermCache;
import com.brimemex.userterm.ui.WebViewDialog;

class UserTermController {

    private Context context;
    private int appId;
    private String channelId;
    private int defaultId;

    private boolean shown = false;

    private static boolean agreed = false;

    void init(Context cxt, int appId, String channelId, int defaultId) {
        this.context = cxt;
        this.appId = appId;
        this.channelId = channelId;
        this.defaultId = defaultId;
    }

    /**
     * 在Webview中打开防沉迷合规
     */
    void openCompliance(Context context) {
        // Replaces the context stored by init, so a later agree call also uses this context.
        this.context = context;
        openUrl(getComplianceUrl(), false);
    }

    /**
     * 获取防沉迷合规地址
     */
    private String getComplianceUrl() {
        String url;
        // The choice depends only on defaultId from init; before init it is 0, so the first branch
        // is taken.
        if (defaultId != 154) {
            url = "https://static.portal.example/www/protocolList.html";
        } else {
            url = "https://wap.channel.example/protocol";
        }
        FatigueLog.logDebug("FatiguePlatform", "getComplianceUrlByChannel url=" + url);
        return url;
    }

    /**
     * 在webview中打开url
     */
    private void openUrl(String url, boolean titleBarColor) {
        WebViewDialog webViewDialog = new WebViewDialog(context);
        webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is built and configured before the usability check, so it is created even
        // when it is never shown.
        webViewDialog.configure(url, titleBarColor, defaultId);
        boolean activityUsable = DeviceInfoUtil.isActivityUsable("UserTerm",
            context);
        // The dialog is shown only when isActivityUsable returns true; otherwise an error is
        // logged and nothing appears.
        if (!activityUsable) {
            FatigueLog.logError(
                "UserTerm", "openUrlOnWebView context not invalid!!!");
        } else {
            webViewDialog.show();
        }
    }

    /**
     * 同意用户告知政策
     */
    void agree() {
        // Collection is enabled before the flag is saved; saveAgreed ignores a null context, in
        // which case collection is enabled but nothing is persisted.
        FatigueLog.logDebug("UserTerm", "UserTerm agreeUserTerm");
        agreed = true;
        // 开启第三方数据采集
        enableDataCollect(this.context);
        // 缓存勾选同意
        UserTermCache.saveAgreed(this.context);
    }

    /**
     * 开启收集第三方数据
     */
    private void enableDataCollect(Context context) {
        Context applicationContext = null;
        // A null context reaches enableDataCollect2 as null, where it is logged rather than
        // failing here.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        UserTermDfga.INSTANCE.enableDataCollect2(applicationContext);
    }
}
