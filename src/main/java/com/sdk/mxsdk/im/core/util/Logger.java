/*
 * Routes SDK log calls through level-specific overloads into doLog. doLog drops everything except
 * errors unless setDebug(true) was called, then prefixes the tag, adds a timestamp and the calling
 * file, line and method, and passes the text to print for logcat. write separately appends raw
 * text to a dated file on external storage, and it does nothing until init has stored a context.
 * write sets mPckName before getFile reads it.
 */
package com.sdk.mxsdk.im.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK在logcat中打印的日志, debug为true时才会进行, 如果为error类型, 则无论debug是true/false都会打印出来.
 */
public class Logger {
    private static final String SDK_NAME = "MXSDK:";
    private static final int LEVEL_VERBOSE = -1;
    private static final int LEVEL_DEBUG = 0;
    private static final int LEVEL_INFO = 1;
    private static final int LEVEL_ERROR = 2;
    private static boolean debug = false;
    private static Context sContext;

    private static int LOG_MAX_LENGTH = 2048;

    public static final String SDK_METHOD_IN = "in";
    public static final String SDK_METHOD_OUT = "out";

    private static String mPckName = "";

    private static String date() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return "[" + sdf.format(new Date(System.currentTimeMillis())) + "]";
    }

    /**
     * 初始化
     * @param context   上下文
     */
    public static synchronized void init(Context context) {
        // Only the first non-null context is kept, stored as its application context; later calls
        // change nothing.
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void print(int level, String tag, String message) {
        // 超长消息按 LOG_MAX_LENGTH 分段输出
        int end = LOG_MAX_LENGTH;
        // While the text is longer than end, its first end characters are printed and then removed
        // from message with replace, and whatever is left is printed last. A message of 2048
        // characters or fewer therefore goes out in a single call.
        while (message.length() > end) {
            String logStr = message.substring(0, end);
            message = message.replace(logStr, "");
            printLog(level, tag, logStr);
        }
        printLog(level, tag, message);
    }

    private static void printLog(int level, String tag, String message) {
            switch (level) {
                case LEVEL_VERBOSE:
                    Log.v(tag, message);
                    break;
                case LEVEL_DEBUG:
                    Log.d(tag, message);
                    break;
                case LEVEL_INFO:
                    Log.i(tag, message);
                    break;
                case LEVEL_ERROR:
                    Log.e(tag, message);
                    break;
                default:
                    break;
            }
    }

    private static String time() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "[" + sdf.format(new Date(System.currentTimeMillis())) + "]";
    }

    private static void doLog(int level, String tag, String message) {
        if (!debug && level != LEVEL_ERROR) {
            return;
        }
        // Index 4 is taken as the code that called the public d, i, v or e overload that reached
        // doLog, which holds only at this exact call depth. Adding a wrapper between them shifts
        // which frame is reported. For printMethodInfo, which calls v, the frame reported is
        // printMethodInfo itself.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // 调用log方法所在的文件名
        String className = elements[4].getFileName();
        // 调用log的方法名称
        String methodName = elements[4].getMethodName();
        // 调用log方法在调用log方法的代码中的行数
        int lineNumber = elements[4].getLineNumber();

        // 标签
        String newTag = tag != null ? SDK_NAME + tag : SDK_NAME;
        // 首字母大写的方法名
        String beginWord = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // 消息主体
        String msg = time() + "[(" + className + ":" + lineNumber + ")#" + beginWord + "]" + message;

        print(level, newTag, msg);
    }

    public static synchronized void write(String msg) {
        if (sContext == null) {
            return;
        }
        // The package name is re-read on every write because getFile builds the directory path
        // from it.
        mPckName = sContext.getPackageName();

        // From API 23 the storage permission is checked at run time, and without it the message is
        // dropped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (sContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        FileWriter fileWriter = null;
        try {
            // The true flag appends to the file. If getFile returned "" because the directory
            // could not be made, opening the writer throws, and the exception is only printed.
            fileWriter = new FileWriter(getFile(), true);
            fileWriter.write(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void d(String msg) {
        doLog(LEVEL_DEBUG, null, msg);
    }

    public static void d(String tag, String msg) {
        doLog(LEVEL_DEBUG, tag, msg);
    }

    /**
     * With two String arguments, Java picks the (tag, msg) overload over this varargs one. So d("a
     * %s", "b") logs "a %s" as the message under tag "b", unformatted. The same holds for i, v and
     * e.
     */
    public static void d(String format, Object... args) {
        doLog(LEVEL_DEBUG, null, String.format(Locale.getDefault(), format, args));
    }

    public static void i(String msg) {
        doLog(LEVEL_INFO, null, msg);
    }

    public static void i(String tag, String msg) {
        doLog(LEVEL_INFO, tag, msg);
    }

    public static void i(String format, Object... args) {
        doLog(LEVEL_INFO, null, String.format(Locale.getDefault(), format, args));
    }

    public static void v(String msg) {
        doLog(LEVEL_VERBOSE, null, msg);
    }

    public static void v(String tag, String msg) {
        doLog(LEVEL_VERBOSE, tag, msg);
    }

    public static void v(String format, Object... args) {
        doLog(LEVEL_VERBOSE, null, String.format(Locale.getDefault(), format, args));
    }

    public static void e(String msg) {
        doLog(LEVEL_ERROR, null, msg);
    }

    public static void e(String tag, String msg) {
        doLog(LEVEL_ERROR, tag, msg);
    }

    public static void e(String format, Object... args) {
        doLog(LEVEL_ERROR, null, String.format(Locale.getDefault(), format, args));
    }

    public static String getFile() {

        // The directory is <external storage>/<package>/log. The bracketed day from date() in the
        // file name starts a new file each day.
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + mPckName + File.separator + "log");
        boolean bFlag = dir.exists();
        if (!bFlag) {
            bFlag = dir.mkdirs();
        }
        if (bFlag) {
            return new File(dir, "log_" + date() + ".txt").toString();
        }
        return "";
    }

    /**
     * 打印方法入参和返回值的方法
     * @param tag           标签
     * @param method        方法
     * @param args          参数
     * @param methodInOut   入参还是返回值
     */
    public static void printMethodInfo(String tag, Method method, Object[] args, String methodInOut) {

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(method.getName());
            // Only "in" lists the arguments, in parentheses and joined by ", ", as in send(a,
            // b)-------->in. Any other value gives text like send-------->out. Output is at
            // verbose level, so it appears only with debug on.
            if (Logger.SDK_METHOD_IN.equals(methodInOut)) {
                sb.append("(");
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        if (i != args.length - 1) {
                            sb.append(args[i] + ", ");
                        } else {
                            sb.append(args[i]);
                        }
                    }
                }
                sb.append(")");
            }
            sb.append("-------->" + methodInOut);

            Logger.v(tag, sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否启用调试模式
     * @param debug 是否启用调试模式
     */
    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }
}
