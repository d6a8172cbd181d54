package com.sdk.mxsdk.im.core.util;

import java.io.File;

/**
 * File checks of the core.
 */
public class FileManager {
    /**
     * A null path gives false instead of a NullPointerException from File.
     */
    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
