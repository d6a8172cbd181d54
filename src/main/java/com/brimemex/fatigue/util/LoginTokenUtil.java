package com.brimemex.fatigue.util;

import android.app.Activity;

/**
 * Local fallback for the value the QR check reply may leave out: the game name shown in the
 * confirm dialog, taken from this app's label.
 */
public class LoginTokenUtil {

    public static String getDefaultToken(Activity activity) {
        try {
            return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string rather than null when the label cannot be loaded, so callers
        // never get null.
        return "";
    }
}
