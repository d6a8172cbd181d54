package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels for the views built in code.
 */
public class DimenUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
