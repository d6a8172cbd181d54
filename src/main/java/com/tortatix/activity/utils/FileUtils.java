package com.tortatix.activity.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the SDK's caches and media.
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Makes the parent directory and removes an old file, so the file can be written anew.
     */
    public static void prepareFile(File file) {
        createOrExistsDir(file.getParentFile());
        if (file.exists()) {
            file.delete();
        }
    }

    public static byte[] readFileBytes(String path) throws IOException {
        InputStream is = new FileInputStream(path);
        try {
            return IoUtils.readBytes(is);
        } finally {
            IoUtils.close(is);
        }
    }

    /**
     * The file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFileAsString(String path) {
        try {
            return new String(readFileBytes(path), "UTF-8");
        } catch (IOException e) {
            Logger.e(e.getMessage());
            return null;
        }
    }
}
