/*
 * Tracks whether debug mode is on for the process. init turns it on, with verbose Logger output,
 * when DeviceUtils reports a development environment. applyDebug is called per WebView and config:
 * if debug is already on it marks the config as debug; otherwise, when allowed, it turns debug on,
 * enables WebView contents debugging and shows a toast.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.Toast;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.activity.utils.DeviceUtils;
import com.tortatix.activity.utils.Logger;

public class DebugManager {

    private boolean debugEnabled = false;

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        if (isDebugAllowed(context)) {
            debugEnabled = true;
            Logger.init(true);
        }
    }

    private void enableDebug(WebView webView, ActivityConfig config) {
        if (webView == null || config == null) {
            return;
        }

        debugEnabled = true;
        config.mDebug = true;
        // setWebContentsDebuggingEnabled exists from API 19 (KitKat), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        Logger.init(true);
        // The toast text comes from the resource string wp_log_start_success.
        Toast.makeText(webView.getContext(), UiResourceManager
                .getString(webView.getContext(), "wp_log_start_success"), Toast.LENGTH_LONG)
                .show();
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isDebugAllowed(Context context) {
        return DeviceUtils.isDevelopEnvironment();
    }

    public void applyDebug(WebView webView, ActivityConfig config) {
        if (webView == null || config == null) {
            return;
        }
        // When debug is already on, this path destroys the ConsoleWindow and sets mDebug, with no
        // toast or Logger reinit.
        if (debugEnabled) {
            ConsoleWindow.getInstance().destroy();
            config.mDebug = true;
            return;
        }
        if (shouldEnableDebug(webView)) {
            enableDebug(webView, config);
        }
    }

    private boolean shouldEnableDebug(WebView webView) {
        return isDebugAllowed(webView.getContext().getApplicationContext());
    }

    private static class SingletonHolder {

        private static final DebugManager INSTANCE = new DebugManager();
    }

}
