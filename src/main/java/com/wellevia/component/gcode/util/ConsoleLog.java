package com.wellevia.component.gcode.util;

import android.util.Log;

import com.wellevia.component.gcode.Constants;

/**
 * The gift-code client's log: debug lines only with the developer file present, errors always.
 */
public class ConsoleLog {

    public static void debug(String msg) {
        debugWithTag(Constants.LOG_TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        // The file is checked on every call, so creating or removing it takes effect without a
        // restart.
        if (StorageUtils.hasDevConfigFile()) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
