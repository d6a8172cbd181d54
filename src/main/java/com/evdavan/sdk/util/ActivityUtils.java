package com.evdavan.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowManager;

public class ActivityUtils {

    /**
     * False for null and for an activity that is finishing or destroyed; show no dialog or window
     * then.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * Square and undefined orientations count as not portrait.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the text is silently not copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The window type of the floating ball: an application window of the game activity. */
    public static int getWindowType() {
        // TYPE_APPLICATION uses the activity's window token, so it needs no overlay permission and
        // goes away with the activity.
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }
}
