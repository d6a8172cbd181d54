/*
 * Gates all logging behind one static switch set by init. When the switch is on, each message is
 * prefixed with the caller's file, line and method, then written to Android Log and ConsoleLog.
 * Every public level method funnels into doLog, and the format variants build their string first.
 * startRecordFunc and stopRecordFunc time named sections in a shared map guarded by its own lock.
 */
package com.tortatix.activity.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tortatix.activity.log.ConsoleLog;

import java.util.HashMap;
import java.util.Locale;

public class Logger {
    /**
     * Off by default, so nothing is logged until init(true); an OutOfMemoryError during logging
     * turns it back off.
     */
    private static boolean isInfoLogEnable = false;
    private static HashMap<String, Long> tmStarts = new HashMap<>();

    public static void d(String msg) {
        doLog(Log.DEBUG, Const.LOG_TAG, msg);
    }

    /**
     * With two String arguments Java picks d(String tag, String msg) over this varargs form, so
     * Logger.d("x", "y") treats "x" as a tag. The format call runs even when logging is disabled.
     */
    public static void d(String format, Object... args) {
        doLog(Log.DEBUG, Const.LOG_TAG, String.format(Locale.getDefault(), format, args));
    }

    public static void d(String tag, String msg) {
        doLog(Log.DEBUG, tag, msg);
    }

    private static void doLog(int level, String tag, String msg) {
        if (!isInfoLogEnable) {
            return;
        }
        // A null or empty tag falls back to the shared console tag.
        String realTag = TextUtils.isEmpty(tag) ? Const.LOG_TAG : tag;
        try {
            //查找真实的调用者
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace.length >= 5) {
                // Index 4 is taken as the code that called the public wrapper, past doLog and the
                // wrapper at 2 and 3. When stopRecordFunc logs through i, the frame shown is
                // stopRecordFunc itself.
                StackTraceElement element = stackTrace[4];
                msg = "[(" + (TextUtils.isEmpty(element.getFileName()) ? element.getClassName() : element.getFileName())
                        + ":" + element.getLineNumber() + ")#" + element.getMethodName() + "]"
                        + msg;
            }
            switch (level) {
                case Log.VERBOSE:
                    Log.v(realTag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(realTag, msg);
                    break;
                case Log.INFO:
                    Log.i(realTag, msg);
                    break;
                case Log.WARN:
                    Log.w(realTag, msg);
                    break;
                case Log.ERROR:
                    Log.e(realTag, msg);
                    break;
                default:
                    break;
            }
            // An unrecognised level skips Android Log but still reaches ConsoleLog with the caller
            // prefix.
            ConsoleLog.log(level, msg);
        } catch (Exception e) {
            //ignore
        } catch (OutOfMemoryError oom) {
            Log.e(realTag, oom.getMessage());
            // Running out of memory disables logging for the whole process until init is called
            // again.
            isInfoLogEnable = false;
        }
    }

    public static void e(String msg) {
        doLog(Log.ERROR, Const.LOG_TAG, msg);
    }

    public static void e(String format, Object... args) {
        doLog(Log.ERROR, Const.LOG_TAG, String.format(Locale.getDefault(), format, args));
    }

    public static void e(String tag, String msg) {
        doLog(Log.ERROR, tag, msg);
    }

    public static void i(String msg) {
        doLog(Log.INFO, Const.LOG_TAG, msg);
    }

    public static void i(String format, Object... args) {
        doLog(Log.INFO, Const.LOG_TAG, String.format(Locale.getDefault(), format, args));
    }

    public static void i(String tag, String msg) {
        doLog(Log.INFO, tag, msg);
    }

    /**
     * The flag is set before ConsoleLog.init, so Logger follows the argument even if ConsoleLog
     * fails to initialize.
     */
    public static void init(boolean infoLogEnable) {
        isInfoLogEnable = infoLogEnable;
        try {
            ConsoleLog.init(infoLogEnable);
        } catch (Exception e) {
            //ignore
        }
    }

    public static void startRecordFunc(String funcName) {
        if (!isInfoLogEnable || funcName == null) {
            return;
        }
        Long tm = System.nanoTime();
        synchronized (tmStarts) {
            // A repeated start for the same name overwrites the earlier time, so nested timings
            // need distinct names.
            tmStarts.put(funcName, tm);
        }
    }

    public static void stopRecordFunc(String funcName) {
        if (!isInfoLogEnable || funcName == null) {
            return;
        }
        Long tm;
        long now = System.nanoTime();
        String msg = "";
        synchronized (tmStarts) {
            tm = tmStarts.remove(funcName);
            // The entry is removed, so a second stop after one start reports the missing-start
            // message.
            tm = tm != null ? tm : 0L;
        }
        if (tm > 0) {
            // The nanosecond difference divided by 1,000,000 truncates: 12,500,000 ns prints as
            // 12ms.
            msg += funcName + " time: " + (now - tm) / 1000000 + "ms";
        } else {
            msg += funcName + " wrong functime, not call startRecordFunc";
        }
        i("FuncTime", msg);
    }

    public static void v(String msg) {
        doLog(Log.VERBOSE, Const.LOG_TAG, msg);
    }

    public static void v(String tag, String msg) {
        doLog(Log.VERBOSE, tag, msg);
    }

    public static void v(String format, Object... args) {
        doLog(Log.VERBOSE, Const.LOG_TAG, String.format(Locale.getDefault(), format, args));
    }

    public static void w(String msg) {
        doLog(Log.WARN, Const.LOG_TAG, msg);
    }

    public static void w(String format, Object... args) {
        doLog(Log.WARN, Const.LOG_TAG, String.format(Locale.getDefault(), format, args));
    }

    public static void w(String tag, String msg) {
        doLog(Log.WARN, tag, msg);
    }
}
