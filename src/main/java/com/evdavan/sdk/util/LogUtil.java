package com.evdavan.sdk.util;

public class LogUtil {

    /**
     * log and debug both write at debug level.
     */
    public static void log(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil2.logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtil2.logWarn(tag, msg);
    }
}
