/*
 * Gates Android Log calls behind a single process-wide switch. Every log method first calls
 * refreshEnabled, which turns the switch on when the develop properties file exists on mounted
 * external storage. The method then writes only if the switch is on. The file check runs once and
 * its result is cached for the life of the process, so adding or removing the file later has no
 * effect until restart.
 */
package com.brimemex.cloudgame.remote.debug;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Log wrapper that only writes when logging is enabled, or when
 * onesdk_develop.properties exists on external storage.
 */
public class DevLog {
    /**
     * Shared switch read by every log method. It starts off and changes only through setEnabled.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Null means the file has not been checked yet. After the first check it holds that result for
     * good.
     */
    private static final AtomicReference<Boolean> cachedFileCheck = new AtomicReference<>(null);

    private static final String DEVELOP_FILE_NAME = "onesdk_develop.properties";
    private static final String TAG = "b";

    public static void error(String tag, String msg) {
        refreshEnabled();
        if (enabled.get()) {
            Log.e(tag, msg);
        }

    }

    public static boolean isEnabled() {
        refreshEnabled();
        return enabled.get();
    }

    public static void debug(String tag, String msg) {
        refreshEnabled();
        if (enabled.get()) {
            Log.d(tag, msg);
        }

    }

    public static void info(String tag, String msg) {
        refreshEnabled();
        if (enabled.get()) {
            Log.i(tag, msg);
        }

    }

    public static void warn(String tag, String msg) {
        refreshEnabled();
        if (enabled.get()) {
            Log.w(tag, msg);
        }

    }

    public static void setEnabled(boolean useNew) {
        // A request to disable is overridden while the develop file exists. For example,
        // setEnabled(false) with the file present still ends with the switch true.
        if (!useNew && hasDevelopFile()) {
            useNew = true;
        }
        enabled.set(useNew);
    }

    public static void errorWithTrace(String tag, String msg, Throwable tr) {
        refreshEnabled();
        if (enabled.get()) {
            Log.e(tag, msg, tr);
        }

    }

    /**
     * This only ever turns logging on, never off, so an earlier setEnabled(true) is kept when no
     * file exists.
     */
    private static void refreshEnabled() {
        if (hasDevelopFile()) {
            setEnabled(true);
        }
    }

    // The result of the file check is cached after the first call.
    private static synchronized boolean hasDevelopFile() {
        if (cachedFileCheck.get() != null) {
            return cachedFileCheck.get();
        }
        boolean hasDevelopFile = false;
        try {
            // Any storage state other than "mounted" leaves the result false without touching the
            // file system.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "onesdk_develop.properties";
                hasDevelopFile = new File(path).exists();
            }
        } catch (Exception ex) {
            // A failure while probing storage is printed and treated as no file, and that false is
            // cached like a normal result.
            ex.printStackTrace();
        }
        cachedFileCheck.set(hasDevelopFile);
        return hasDevelopFile;
    }

    public static void warnWithTrace(String tag, String msg, Throwable tr) {
        refreshEnabled();
        if (enabled.get()) {
            Log.w(tag, msg, tr);
        }

    }

    public static void verbose(String tag, String msg) {
        refreshEnabled();
        if (enabled.get()) {
            Log.v(tag, msg);
        }

    }
}
