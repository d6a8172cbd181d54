/* STAND-IN for the TapTap SDK (closed, not served): screen size in pixels. */
package com.taptap.sdk.kit.internal.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** {width, height}; {0, 0} without a context. */
    public static int[] getDeviceSize(Context context) {
        if (context == null) {
            return new int[]{0, 0};
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
