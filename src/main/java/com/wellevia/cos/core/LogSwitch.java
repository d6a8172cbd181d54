package com.wellevia.cos.core;

import android.content.Context;
import android.os.Environment;

import com.belnofen.networksdk.utils.Logger;

import java.io.File;

/**
 * The SDK's debug logging: on when the developer file onesdk_develop.properties sits on external
 * storage at init, or when set.
 */
public class LogSwitch {
    private static final LogSwitch INSTANCE = new LogSwitch();
    /**
     * Volatile, so a switch made on one thread is seen by the upload and download threads.
     */
    private static volatile boolean debug;

    public static LogSwitch getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // This only turns logging on; a missing file leaves an earlier setDebug(true) in place.
        if (new File(Environment.getExternalStorageDirectory(), "onesdk_develop.properties").exists()) {
            setDebug(true);
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean on) {
        debug = on;
        // Also switches the network library's logger.
        Logger.setDebug(on);
    }
}
