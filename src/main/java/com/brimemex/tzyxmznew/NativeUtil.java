package com.brimemex.tzyxmznew;

import java.io.File;

/**
 * Static helpers that run without a Context: the app's package name, held once the Application
 * has started, and recursive directory removal.
 */
public class NativeUtil {
    private static String sPackageName;

    /**
     * Package-private and set in ZXApplication.onCreate, so it is null before the Application has
     * started.
     */
    static void setPackageName(String packageName) {
        sPackageName = packageName;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    /**
     * Deletes the directory with everything in it (or a single file). A missing path, or a file
     * that cannot be deleted, is skipped; nothing is thrown.
     */
    public static void deleteDir(File dir) {
        try {
            if (dir == null || !dir.exists()) {
                return;
            }
            // listFiles is null for a plain file or an unreadable directory; then only the path
            // itself is removed.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
            // Children are deleted first because delete fails on a non-empty directory; the result
            // is ignored.
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
