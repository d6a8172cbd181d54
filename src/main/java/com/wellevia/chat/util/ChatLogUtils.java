/*
 * A static logger controlled by one flag. The public level methods call String.format only when
 * arguments are given, then pass the text to doLog. doLog adds a timestamp and the caller's
 * location, writes the line to logcat under one tag, and appends it to a file for the current day
 * through write. Nothing is logged until setDebuggable(true) sets the shared flag, and exceptions
 * from formatting or logging are caught inside this class. write is synchronized, so appends from
 * different threads do not interleave.
 */
package com.wellevia.chat.util;

import android.text.TextUtils;
import android.util.Log;

import com.wellevia.chat.core.ChatSdkContext;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ChatLogUtils {

    private static String TAG = "ChatSDK";
    /**
     * Size cap in bytes (10 MiB). When the current day's file is larger than this, it is deleted
     * and recreated empty before the next append.
     */
    private static long LOG_MAX_LENGTH = 10 * 1024 * 1024; // byte
    /**
     * Shared switch read by every logging method. It defaults to false, so nothing is logged until
     * setDebuggable(true) is called.
     */
    private static boolean sEnable;

    /**
     * Bracketed stamp with only the day, used in the file name so each calendar day gets its own
     * log file.
     */
    private static String date() {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date(System.currentTimeMillis()));

        return "[" + time + "]";
    }

    public static void debug(String s, Object... objects) {
        if (sEnable) {
            try {
                // Level 1 maps to Log.i in doLog, so debug output appears at info priority.
                doLog(1, objects != null && objects.length > 0 ? String.format(s, objects) : s);
            } catch (Exception ignored) {
            }

        }
    }

    private static void doLog(int level, String s) {
        if (sEnable) {
            try {
                // Index 4 skips the stack-trace frames, doLog and the public level method, so it
                // points at the code that called the logger. Reaching doLog through a different
                // number of frames would report the wrong location.
                StackTraceElement e = Thread.currentThread().getStackTrace()[4];
                String methodName = e.getMethodName();
                int lineNum = e.getLineNumber();
                // Built from the method name with its first letter upper-cased, so "onCreate"
                // becomes "OnCreate". It holds no class information.
                String className = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                StringBuilder sb = new StringBuilder();
                sb.append(time());
                // Falls back to the class name when the frame carries no file name.
                String fileName = TextUtils.isEmpty(e.getFileName()) ? e.getClassName() : e.getFileName();
                sb.append("[(").append(fileName).append(":").append(lineNum).append(")#")
                        .append(className).append("]").append(s);
                // No method in this class passes level 3 or 4. Any level outside 1 to 4 skips
                // logcat but still reaches write.
                switch (level) {
                    case 1:
                        Log.i(TAG, sb.toString());
                        break;
                    case 2:
                        Log.e(TAG, sb.toString());
                        break;
                    case 3:
                        Log.d(TAG, sb.toString());
                        break;
                    case 4:
                        Log.v(TAG, sb.toString());
                }
                // The newline is added only after the logcat call, so each file entry ends on its
                // own line without changing the logcat text.
                sb.append("\n");
                write(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String time() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date(System.currentTimeMillis()));
        return "[" + time + "]";
    }

    private static synchronized void write(String log) {
        // The file is written only once the SDK context holds an Android Context. Before that,
        // messages reach logcat only.
        if (ChatSdkContext.getInstance().getContext() != null) {
            try {
                // Relative path that uses the device id as a directory, with one file per day
                // inside it.
                String logFileName = ChatSdkContext.getInstance().getDeviceId() + "/ChatSdk_" + date() + ".txt";
                File file = new File(logFileName);
                // Rotation works by truncation: once the file is over LOG_MAX_LENGTH its contents
                // are dropped, not archived.
                if (file.exists() && file.length() > LOG_MAX_LENGTH) {
                    file.delete();
                    file.createNewFile();
                }
                // Opened in append mode and closed again for every single entry.
                FileWriter fileWriter = new FileWriter(logFileName, true);
                fileWriter.write(log);
                fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void info(String s, Object... objects) {
        if (sEnable) {
            try {
                doLog(1, objects != null && objects.length > 0 ? String.format(s, objects) : s);
            } catch (Exception ignored) {
            }

        }
    }

    public static void warning(String s, Object... objects) {
        if (sEnable) {
            try {
                doLog(2, objects != null && objects.length > 0 ? String.format(s, objects) : s);
            } catch (Exception ignored) {
            }

        }
    }

    public static void error(Throwable t, String s, Object... objects) {
        if (sEnable) {
            try {
                // Appends the throwable's stack-trace text after a newline. Level 2 sends it
                // through Log.e, the same as warning.
                doLog(2, (objects != null && objects.length > 0 ? String.format(s, objects) : s) + "\n" + Log.getStackTraceString(t));
            } catch (Exception ignored) {
            }

        }
    }

    public static boolean isEnable() {
        return sEnable;
    }

    public static void setDebuggable(boolean enable) {
        sEnable = enable;
    }

    public static void verbose(String s, Object... objects) {
        if (sEnable) {
            try {
                // verbose also uses level 1, so it logs through Log.i rather than Log.v.
                doLog(1, objects != null && objects.length > 0 ? String.format(s, objects) : s);
            } catch (Exception ignored) {
            }

        }
    }

}
