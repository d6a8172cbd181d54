package com.tortatix.activity.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Display cutout mode of the host window.
 */
public class CutoutUtils {

    /**
     * Whether the activity's window draws into the short-edge cutout (API 28+).
     */
    public static boolean isCutoutModeEdges(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, so older devices, a null activity and
        // a missing window all answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null || activity.getWindow() == null) {
            return false;
        }
        return activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
