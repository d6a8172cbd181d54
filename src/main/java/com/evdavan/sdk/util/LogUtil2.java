/*
 * Wraps android.util.Log so output appears only while debug mode is on. Every logging call first
 * runs refreshDebugState, which looks once for a marker file on external storage and caches the
 * answer in developFlag; if the file was there, debug mode is switched on for the rest of the
 * process. Otherwise debugEnabled, false at start, decides, and setDebugEnabled can change it. The
 * short names near the end forward to the main methods.
 */
package com.evdavan.sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class LogUtil2 {
    /**
     * Null means not checked yet; after the first check it holds the cached answer.
     */
    private static final AtomicReference<Boolean> developFlag;
    private static boolean debugEnabled;

    static {
        developFlag = new AtomicReference<>(null);
        LogUtil2.debugEnabled = false;
    }

    public LogUtil2() {
        super();
    }

    public static void logVerbose(String tag, String msg) {
        refreshDebugState();
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        refreshDebugState();
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        refreshDebugState();
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        refreshDebugState();
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        refreshDebugState();
        if (debugEnabled) {
            Log.w(tag, msg, tr);
        }
    }

    public static void logError(String tag, String msg) {
        refreshDebugState();
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        refreshDebugState();
        if (debugEnabled) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * When the marker file was found, the next log call turns this back on, so false does not
     * stick in that case.
     */
    public static void setDebugEnabled(boolean state) {
        LogUtil2.debugEnabled = state;
    }

    public static boolean isDebugEnabled() {
        return LogUtil2.debugEnabled;
    }

    /**
     * Synchronized so concurrent first calls check only once; after that both true and false are
     * cached, so creating or deleting the file later has no effect until the process restarts.
     */
    private static synchronized boolean checkDevelopFile() {
        if (LogUtil2.developFlag.get() != null) {
            return LogUtil2.developFlag.get();
        }

        boolean result = false;
        try {
            // Unmounted storage or any exception counts as no file, and that false is cached too.
            if (Environment.getExternalStorageState()
                           .equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory()
                                         .getAbsolutePath() + File.separator + "onesdk_develop.properties";
                if (new File(path).exists()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil2.developFlag.set(result);
        return result;
    }

    private static void refreshDebugState() {
        // Only ever turns debug on, never off.
        if (LogUtil2.checkDevelopFile()) {
            LogUtil2.setDebugEnabled(true);
        }
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    /**
     * The three-argument debug and d both log at warning level, not debug.
     */
    public static void debug(String tag, String msg, Throwable tr) {
        logWarnWithThrowable(tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        logWarnWithThrowable(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        logErrorWithThrowable(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logErrorWithThrowable(tag, msg, tr);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static boolean isLogEnabled() {
        return isDebugEnabled();
    }

    /**
     * Like setDebugEnabled, a false value here is overridden when the marker file exists.
     */
    public static void setDebugLog(boolean state) {
        setDebugEnabled(state);
    }

    /** The folder the skin library reads custom skins from (on external storage). */
    public static String getSkinDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "evdavan" + File.separator + "skins";
    }
}
