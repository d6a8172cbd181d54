package com.belnofen.networksdk.utils;

import android.util.Log;

/**
 * 网络库日志，调试模式（InitConfig.setDebugMode）下输出
 */
public final class Logger {

    private static final String TAG = "OneNet";
    /**
     * volatile, so a setDebug call on one thread is seen by logging threads. Off by default, so
     * nothing logs before setup.
     */
    private static volatile boolean debug = false;

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    /**
     * No tag overload exists; it always logs under TAG.
     */
    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }
}
