package com.brimemex.userterm.util;

import android.content.Context;

/**
 * dp to pixel conversion for the current screen density.
 */
public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, which is 5.
        return (int) (dp * density + 0.5f);
    }
}
