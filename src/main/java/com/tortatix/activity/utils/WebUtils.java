/*
 * Helpers for the web layer. handleOperation applies a page's key-value cache request to the
 * SpCache store, choosing the action by its string name. clearCookies empties the WebView cookie
 * store.
 */
package com.tortatix.activity.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.tortatix.activity.models.CacheInfo;

public class WebUtils {

    public static String handleOperation(CacheInfo cacheInfo, Context context) {
        if (cacheInfo == null || context == null) {
            return null;
        }
        SpCache spCache = SpCache.getInstance(context.getApplicationContext());
        String key = cacheInfo.getKey();
        // Only "select" returns the stored value. Insert and update both write the given value,
        // delete removes the key, and these and any unknown action echo cacheInfo's value back. A
        // null action throws, because a switch on a null String does.
        switch (cacheInfo.getAction()) {
            case "select":
                return spCache.getString(key);
            case "insert":
                spCache.putString(key, cacheInfo.getValue());
                return cacheInfo.getValue();
            case "delete":
                spCache.remove(key);
                return cacheInfo.getValue();
            case "update":
                spCache.putString(key, cacheInfo.getValue());
                return cacheInfo.getValue();
            default: break;
        }
        return cacheInfo.getValue();
    }

    public static void clearCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // From Lollipop on, removal is asynchronous: the cookie for url is logged before and again
        // in the callback once removal finishes. Here url only chooses which cookie is logged,
        // since every cookie is removed; older versions use the synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.e("wp_log_console", "Cookie5=" + cookieManager.getCookie(url));
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    Logger.e("wp_log_console", "Cookie4=" + cookieManager.getCookie(url));
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
    }
}
