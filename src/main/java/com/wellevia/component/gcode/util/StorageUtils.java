package com.wellevia.component.gcode.util;

import android.os.Environment;

import java.io.File;

/**
 * The developer switch: the file onesdk_develop.properties at the root of external storage.
 */
public class StorageUtils {

    public static boolean hasDevConfigFile() {
        try {
            // Any exception counts as the file being absent, which keeps debug logging off.
            return new File(Environment.getExternalStorageDirectory(), "onesdk_develop.properties").exists();
        } catch (Exception e) {
            return false;
        }
    }
}
