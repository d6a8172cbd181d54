package com.tortatix.activity.utils;

import android.content.Context;

/**
 * Pixel to dp conversion.
 */
public class DensityUtils {

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp: 7px at density 2 gives 3.5 + 0.5 = 4dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
