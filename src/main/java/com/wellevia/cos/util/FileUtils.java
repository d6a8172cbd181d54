package com.wellevia.cos.util;

import java.io.File;

/**
 * File removal for the download folders.
 */
public class FileUtils {

    /** Deletes a file, or a folder with (recursive) or without its content; false if anything stays. */
    public static boolean deleteFile(File file, boolean recursive) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (recursive && children != null) {
            for (File child : children) {
                deleteFile(child, true);
            }
        }
        return file.delete();
    }
}
