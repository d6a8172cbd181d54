package com.evdavan.sdk.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evdavan.sdk.util.DensityUtil;

/**
 * Status bar handling of the SDK's screens: full screen over the game, or a light bar with the
 * title moved below it.
 */
public class StatusBarUtil {

    /** Pads the view by the status bar's height, so it starts below the bar. */
    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        int top = DensityUtil.getStatusBarHeight(view.getContext());
        // Replaces the top padding rather than adding to it, so a second call does not double it.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        // The light status bar flag exists from API 23.
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Other system UI flags are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Draws the screen under a transparent status bar. */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Needed for setStatusBarColor to take effect; both need API 21 or later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        // Replaces all flags, the light status bar included, so call setStatusBarLightMode after
        // this.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void adjustStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    /** Hides the status bar, as over the game. */
    public static void applyFullScreen(Activity activity) {
        // The flag is only added; nothing here clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
