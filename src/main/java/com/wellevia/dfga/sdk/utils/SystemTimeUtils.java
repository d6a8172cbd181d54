package com.wellevia.dfga.sdk.utils;

import android.content.Context;
import android.os.SystemClock;

public abstract class SystemTimeUtils {

    /**
     * Milliseconds since boot, sleep included.
     */
    public static long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Wall-clock time of the last boot.
     */
    public static long getBootTime() {
        // Moves whenever the wall clock is changed. For example, now 1,000,000 with 400,000 ms
        // since boot gives 600,000.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * When the system package was last updated, or 0 when it cannot be read.
     */
    public static long getLastUpdateTime(Context context) {
        try {
            // Reads the platform package "android"; any failure gives 0.
            return context.getPackageManager().getPackageInfo("android", 0).lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
