/*
 * Static readers that turn string entries of a parameter map into typed flags and values. Each
 * method reads one key, and a missing or empty entry gives false, "" or 0, so callers never get
 * null back. The map itself must not be null, because every method calls get on it.
 */
package com.tortatix.activity.runtime;

import android.text.TextUtils;

import java.util.Map;

public class ConfigFlags {

    /**
     * Only the exact string "1" counts as true, so "true" or "01" give false.
     */
    public static boolean isClosingNotice(Map<String, String> params) {
        String value = params.get("closingNotice");
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    public static String getSetOrientation(Map<String, String> params) {
        String value = params.get("setOrientation");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return "";
    }

    /**
     * A non-numeric value such as "abc" is logged and treated like a missing one, giving 0.
     */
    public static long getTimeout(Map<String, String> params) {
        String value = params.get("timeout");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    public static boolean isCutOutAdapt(Map<String, String> params) {
        String value = params.get("cutOutAdapt");
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    public static boolean isFullscreen(Map<String, String> params) {
        String value = params.get("fullscreen");
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the other flags, any non-empty value except "0" is true, so "2" or "yes" enable it.
     */
    public static boolean isMultipleWebview(Map<String, String> params) {
        String value = params.get("multipleWebview");
        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
            return true;
        }
        return false;
    }

    public static boolean isShowCloseButton(Map<String, String> params) {
        String value = params.get("showCloseButton");
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * webViewMode is shared with isWebViewModeOne. At most one of the two is true for a map, and
     * values other than "1" or "2" make both false.
     */
    public static boolean isWebViewModeTwo(Map<String, String> params) {
        String value = params.get("webViewMode");
        if (!TextUtils.isEmpty(value) && "2".equals(value)) {
            return true;
        }
        return false;
    }

    public static boolean isWebViewModeOne(Map<String, String> params) {
        String value = params.get("webViewMode");
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * The key is all lower case, unlike the others. A value outside int range also fails parsing
     * and gives 0.
     */
    public static int getOfflineCache(Map<String, String> params) {
        String value = params.get("offlinecache");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isChatPage(Map<String, String> params) {
        String value = params.get("chatPage");
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }
}
