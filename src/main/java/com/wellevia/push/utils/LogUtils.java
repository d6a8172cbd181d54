package com.wellevia.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 推送SDK日志。Output is on when the game enables it (PushAgent.setLogEnable), in debug mode, or
 * by default for a debuggable app.
 */
public class LogUtils {

    private static final String TAG = "WPPushSDK";

    /**
     * Boxed so that null means "never set", which lets the debuggable flag decide.
     */
    private static Boolean logEnable;

    private static boolean debugMode;

    private static boolean debuggableApp;

    public static void setContext(Context context) {
        // Must run for debuggable apps to log by default. Until then debuggableApp is false.
        debuggableApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private static boolean enabled() {
        // Debug mode wins even over an explicit setLogEnable(false).
        return debugMode || (logEnable != null ? logEnable : debuggableApp);
    }

    public static void log(String... messages) {
        if (enabled()) {
            Log.d(TAG, android.text.TextUtils.join(" ", messages));
        }
    }

    public static void debug(String format, Object... args) {
        if (enabled()) {
            // With no args the format is printed as is, so a stray "%" in it is not parsed.
            Log.d(TAG, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void info(String message) {
        if (enabled()) {
            Log.i(TAG, message);
        }
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void error(String message) {
        // Errors are logged whatever the switches say. String.valueOf turns null into "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        error(message);
    }
}
