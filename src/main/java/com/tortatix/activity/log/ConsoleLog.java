/*
 * Debug logging that is off until init(true). Once enabled, it prefixes each message with the
 * caller's file, line and method, writes it to logcat at the matching priority, and mirrors it to
 * the in-app ConsoleWindow. The public log method skips both logcat and the caller prefix and only
 * feeds the window.
 */
package com.tortatix.activity.log;

import android.text.TextUtils;
import android.util.Log;

import com.tortatix.activity.logconsole.ConsoleWindow;

public class ConsoleLog {
    /**
     * init replaces this only when it is given a non-empty tag, so the one-argument init keeps the
     * current tag.
     */
    private static String defaultTag = "wp_log_console";
    private static boolean enabled = false;

    public static void log(int priority, String msg) {
        if (!enabled) {
            return;
        }

        String logLevel = "";
        switch (priority) {
            case Log.DEBUG:
                logLevel = "debug";
                break;
            case Log.INFO:
                logLevel = "info";
                break;
            case Log.WARN:
                logLevel = "warning";
                break;
            case Log.ERROR:
                logLevel = "error";
                break;
            case Log.VERBOSE:
                logLevel = "verbose";
                break;
        }
        ConsoleWindow.getInstance().log(msg, logLevel);
    }

    /**
     * The stack index below holds only when this method is reached directly from debug, info or
     * error. Any other route shifts the frames, and the prefix then names the wrong call site.
     */
    private static void log(int priority, String tag, String msg) {
        if (!enabled) {
            return;
        }

        // index 4 is the code that called the public debug/info/error method
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        String fileName = stackElements[4].getFileName();
        String methodName = stackElements[4].getMethodName();
        int lineNumber = stackElements[4].getLineNumber();
        if (TextUtils.isEmpty(tag)) {
            tag = defaultTag;
        }
        // The first letter is upper-cased, so a call from onCreate at Foo.java:42 gives the prefix
        // [(Foo.java:42)#OnCreate].
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        String logStr = "[(" + fileName + ":" + lineNumber + ")#" + methodName + "]" + msg;
        String logLevel = "";
        // Priorities outside these five skip logcat but still reach the console window.
        switch (priority) {
            case Log.DEBUG:
                logLevel = "debug";
                Log.d(tag, logStr);
                break;
            case Log.INFO:
                logLevel = "info";
                Log.i(tag, logStr);
                break;
            case Log.WARN:
                logLevel = "warning";
                Log.w(tag, logStr);
                break;
            case Log.ERROR:
                logLevel = "error";
                Log.e(tag, logStr);
                break;
            case Log.VERBOSE:
                logLevel = "verbose";
                Log.v(tag, logStr);
                break;
        }
        ConsoleWindow.getInstance().log(logStr, logLevel);
    }

    public static void debug(String msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void init(boolean openLog) {
        init(openLog, "");
    }

    public static void init(boolean openLog, String tag) {
        enabled = openLog;
        if (!TextUtils.isEmpty(tag)) {
            defaultTag = tag;
        }
    }

    public static void error(String msg) {
        log(Log.ERROR, null, msg);
    }

    public static void info(String msg) {
        log(Log.INFO, null, msg);
    }
}
