package com.wellevia.dfga.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the data partition (disk) and of external storage; sizes without a unit in their name
 * are in bytes.
 */
public abstract class DiskUtils {

    /**
     * 1024 * 1024 is int arithmetic; it fits, but a larger factor would need a long literal.
     */
    private static final long MB = 1024 * 1024;

    private static StatFs stat(java.io.File path) {
        // StatFs reads its figures when constructed, so each getter builds a fresh one.
        return new StatFs(path.getPath());
    }

    public static long getTotalDiskSize() {
        return stat(Environment.getDataDirectory()).getTotalBytes();
    }

    public static long getFreeDiskSize() {
        return stat(Environment.getDataDirectory()).getAvailableBytes();
    }

    public static long getDiskSize() {
        return getTotalDiskSize();
    }

    public static long getTotalStorageMb() {
        // Whole mebibytes, truncated: 1.9 MB worth of bytes reports 1.
        return stat(Environment.getExternalStorageDirectory()).getTotalBytes() / MB;
    }

    public static long getAvailableStorageMb() {
        return stat(Environment.getExternalStorageDirectory()).getAvailableBytes() / MB;
    }
}
