package com.evdavan.sdk.util;

import android.os.SystemClock;

/**
 * Drops a second tap that comes within the interval of the last accepted one.
 */
public class ClickUtil {
    /**
     * Shared by both intervals, so a tap checked against one interval also blocks the other.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    public static synchronized boolean isFastDoubleClick() {
        return isFastClick(1000);
    }

    private static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not move lastClickTime; zero lets the first tap through.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
