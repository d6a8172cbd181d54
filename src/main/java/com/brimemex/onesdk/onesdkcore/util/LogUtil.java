/*
 * Debug-gated wrapper over Android logging: a message reaches logcat only while the shared debug
 * flag is on and both tag and message are non-empty. The app sets the flag through setDebug. A
 * file named onesdk_develop.properties at the root of mounted external storage forces the flag on.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogUtil {

    /**
     * Shared across threads; starts false.
     */
    public static AtomicBoolean sIsDebug = new AtomicBoolean(false);

    @Deprecated
    public static void logcat(String tag, String msg) {
        d(tag, msg);
    }

    @Deprecated
    public static void recordLog(String tag, String msg) {
    }

    public static void logGameUsedMethod(String funName) {
        LogUtil.d("onesdk-gameUsedMethod", funName);
    }

    /**
     * Returns false when external storage is not mounted, without looking for the file.
     */
    private static synchronized boolean isDevelopMode() {
        boolean isExist = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String developFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "onesdk_develop.properties";
            File file = new File(developFilePath);
            isExist = file.exists();
        }
        return isExist;
    }

    /**
     * Can only turn debugging on, never off.
     */
    public static void checkDebugFile() {
        if (isDevelopMode()) {
            sIsDebug.set(true);
        }
    }

    /**
     * The develop file wins: while it is present, setDebug(false) still leaves debugging on.
     */
    public static void setDebug(boolean isDebug) {
        if (isDevelopMode()) {
            sIsDebug.set(true);
        } else {
            sIsDebug.set(isDebug);
        }
    }

    public static boolean isDebug() {
        return sIsDebug.get();
    }


    public static void d(String tag, String msg) {
        if (isDebug() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passes on the tag and message only; the throwable is not logged.
     */
    @Deprecated
    public static void e(String tag, String msg, Throwable tr) {
        e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

}
