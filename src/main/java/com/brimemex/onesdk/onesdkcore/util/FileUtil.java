package com.brimemex.onesdk.onesdkcore.util;

import java.io.File;

/**
 * File helpers of the log upload.
 */
public class FileUtil {

    /** Deletes one file; false if it stays. */
    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
