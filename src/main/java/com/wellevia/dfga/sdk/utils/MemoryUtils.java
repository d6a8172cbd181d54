package com.wellevia.dfga.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory figures; sizes without a unit in their name are in bytes.
 */
public abstract class MemoryUtils {

    private static final long MB = 1024 * 1024;

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        // With no ActivityManager the fields keep their default of 0, so callers get 0 rather than
        // an exception.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getAvailableMemoryMb(Context context) {
        return getAvailableMemory(context) / MB;
    }

    public static long getMemorySize(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getTotalMemoryMb(Context context) {
        return getMemorySize(context) / MB;
    }

    /**
     * Free space on the app's data partition.
     */
    public static long getAvailableStorage(Context context) {
        // getUsableSpace gives 0 when the path does not name a partition.
        return context.getFilesDir().getUsableSpace();
    }

    /**
     * Share of memory in use, in percent.
     */
    public static double getMemoryUsage(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        // The guard avoids dividing by zero when totalMem is 0. For example, 4096 MB total and
        // 1024 MB free gives 75.0.
        return info.totalMem <= 0 ? 0 : (info.totalMem - info.availMem) * 100.0 / info.totalMem;
    }

    public static long getNativeHeapFreeMb() {
        return Debug.getNativeHeapFreeSize() / MB;
    }

    public static long getNativeHeapSizeMb() {
        return Debug.getNativeHeapSize() / MB;
    }

    /**
     * MemTotal of /proc/meminfo in kB, or 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    // Strips every non-digit, so "MemTotal:  3809964 kB" gives 3809964. The unit
                    // stays kB, unlike the byte sizes elsewhere in this class.
                    return Long.parseLong(line.replaceAll("\\D+", ""));
                }
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return 0;
    }
}
