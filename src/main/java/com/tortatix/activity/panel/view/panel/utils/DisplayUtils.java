package com.tortatix.activity.panel.view.panel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

/**
 * Sizes for the panels.
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 is 26.25, plus 0.5 gives
        // 26.75, which becomes 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the device shows a navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 for a missing resource, and then the answer is false.
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int getNavigationBarHeight(Activity activity, Window window) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the system has no such dimen. The height comes back even while the bar is hidden.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
