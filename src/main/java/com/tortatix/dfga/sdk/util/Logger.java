/*
 * Wraps android.util.Log with a global on/off switch and a shared tag, and prefixes each message
 * with the file name, line number and capitalized method name of the code that called the public
 * log method. Every public log method ends in printLog. printLog prints when logging was enabled
 * through a setEnabled variant or when the framework Log reports debug mode. The switch and tag
 * are plain static fields with no synchronization, so they apply process-wide and a later call
 * overrides an earlier one.
 */
package com.tortatix.dfga.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class Logger {
    /**
     * Default tag; only a non-empty logTag passed to setEnabledWithTag replaces it, and the new
     * tag stays for all later calls.
     */
    private static String tag = "PERFECT_DFGA";
    private static boolean enabled;

    /**
     * 开启日志打印(使用默认 tag)
     */
    public static void setEnabled(boolean enabled) {
        setEnabledSimple(enabled);
    }

    /**
     * 开启日志打印(使用默认 tag)
     */
    public static void setEnabledSimple(boolean enabled) {
        // Passes an empty tag, which keeps the current tag rather than restoring the default.
        setEnabledWithTag(enabled, "");
    }

    public static void setEnabledWithTag(boolean enabled, String logTag) {
        Logger.enabled = enabled;
        if (!TextUtils.isEmpty(logTag)) {
            Logger.tag = logTag;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 输出 verbose 级别日志
     */
    public static void logVerbose(String msg) {
        printLog(Log.VERBOSE, null, msg);
    }

    /**
     * 输出 debug 级别日志
     */
    public static void logDebug(String msg) {
        printLog(Log.DEBUG, null, msg);
    }

    /**
     * 输出 info 级别日志
     */
    public static void logInfo(String msg) {
        printLog(Log.INFO, null, msg);
    }

    /**
     * 输出 warn 级别日志
     */
    public static void logWarn(String msg) {
        printLog(Log.WARN, null, msg);
    }

    public static void logWarn(String format, Object... args) {
        // Formats with the default locale, so numbers may use local digits or separators; a format
        // that does not match args throws before printLog runs.
        printLog(Log.WARN, null, String.format(Locale.getDefault(), format, args));
    }

    /**
     * 输出 error 级别日志
     */
    public static void logError(String msg) {
        printLog(Log.ERROR, null, msg);
    }

    public static void logVerboseTagged(String customizeTag, String msg) {
        printLog(Log.DEBUG, customizeTag, msg);
    }

    public static void logErrorTagged(String customizeTag, String msg) {
        printLog(Log.ERROR, customizeTag, msg);
    }

    /**
     * 输出格式化信息
     */
    public static void logVerboseFormat(String format, Object... args) {
        printLog(Log.VERBOSE, null, String.format(Locale.getDefault(), format, args));
    }

    /**
     * 输出格式化信息
     */
    public static void logDebugFormat(String format, Object... args) {
        printLog(Log.DEBUG, null, String.format(Locale.getDefault(), format, args));
    }

    /**
     * 输出格式化信息
     */
    public static void logInfoFormat(String format, Object... args) {
        printLog(Log.INFO, null, String.format(Locale.getDefault(), format, args));
    }

    /**
     * 输出格式化信息
     */
    public static void logErrorFormat(String format, Object... args) {
        printLog(Log.ERROR, null, String.format(Locale.getDefault(), format, args));
    }

    private static void printLog(int level, String customizeTag, String msg) {
        // Output happens when either switch is on; enabled starts false, so before any setEnabled
        // call only the framework debug flag lets messages through.
        if (!enabled && !com.brimemex.framework.base.log.Log.isDebug()) {
            return;
        }

        String usedTag = tag;
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        // Index 4 is expected to be the code that called the public Logger method. On Android the
        // frames above it are the VM stack-trace call, Thread.getStackTrace, printLog and the
        // public wrapper. Reaching printLog through a deeper chain would report the wrong caller.
        String className = sts[4].getFileName();
        String methodName = sts[4].getMethodName();
        int lineNumber = sts[4].getLineNumber();

        if (!TextUtils.isEmpty(customizeTag)) {
            usedTag = customizeTag;
        }

        int len = methodName.length();
        String sourceMethodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1, len);
        //输出文件名、方法名、行号；首字母大写
        StringBuilder sb = new StringBuilder();
        sb.append("[(")
                .append(className)
                .append(":")
                .append(lineNumber)
                .append(")#")
                .append(sourceMethodName)
                .append("]")
                .append(msg);
        msg = sb.toString();

        // A level that matches none of these cases prints nothing.
        switch (level) {
            case Log.VERBOSE:
                Log.v(usedTag, msg);
                break;
            case Log.DEBUG:
                Log.d(usedTag, msg);
                break;
            case Log.INFO:
                Log.i(usedTag, msg);
                break;
            case Log.WARN:
                Log.w(usedTag, msg);
                break;
            case Log.ERROR:
                Log.e(usedTag, msg);
                break;
        }
    }
}
