/*
 * Collects stateless screen helpers for UI: dp and sp to pixel conversion, immersive system-bar
 * flags, display cutout handling, screen and navigation bar sizes, and sizing of lists and windows
 * for popups. Each method reads or writes the window, decor view or display it is given; window
 * attribute changes are copied, edited and written back with setAttributes. Several public methods
 * are thin aliases that forward to one of the others. The cutout calls do nothing or return false
 * or 0 on versions before P.
 */
package com.evdavan.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.List;

public final class DensityUtil {
    public DensityUtil() {
        super();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to nearest by adding 0.5 before the cast: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) ((((float) dp)) * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        // Unlike dpToPx this truncates: 15 sp at scaledDensity 2.75 is 41.25 and becomes 41.
        return (int) ((((float) sp)) * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the dimension's resource id from the platform's internal R$dimen class by
            // reflection, then resolves it to pixels through the app's resources; any failure
            // along the way returns -1, which callers must treat as unknown.
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int i = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("EvdavanSDK", "get status bar height fail", e);
            return -1;
        }
    }

    public static void setActivityImmersive(Context context) {
        if (context instanceof Activity) {
            // Above API 19 the two flags are OR'ed into the existing visibility so other flags
            // survive; otherwise the raw value 8 replaces all flags. Contexts that are not an
            // Activity are ignored.
            if (android.os.Build.VERSION.SDK_INT > 19) {
                View decorView = ((Activity) context).getWindow()
                        .getDecorView();
                int option = decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(option);

            } else {
                ((Activity) context).getWindow().getDecorView()
                        .setSystemUiVisibility(8);
            }
        }
    }

    public static void setWindowImmersive(Window window) {
        // Same flag logic as setActivityImmersive, applied to the given window's decor view.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            View decorView = window.getDecorView();
            int option = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);

        } else {
            window.getDecorView()
                    .setSystemUiVisibility(8);
        }
    }

    public static void setViewImmersive(View v) {
        // Same flag logic again, applied directly to the given view.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            int option = v.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            v.setSystemUiVisibility(option);

        } else {
            v.setSystemUiVisibility(8);
        }
    }

    public static ScreenSize getScreenSize(Activity activity) {
        ScreenSize screenSize = new ScreenSize();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The side assignment follows the orientation the activity requested, not the one
        // currently shown.
        int screenOrientation = activity.getRequestedOrientation();
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                screenSize.longSide = screenWidth < screenHeight ? screenWidth : screenHeight;
                screenSize.shortSide = screenWidth > screenHeight ? screenWidth : screenHeight;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                // Portrait example: 1080 by 2340 gives longSide 2340 and shortSide 1080.
                screenSize.longSide = screenWidth > screenHeight ? screenWidth : screenHeight;
                screenSize.shortSide = screenWidth < screenHeight ? screenWidth : screenHeight;
                break;
            default:
                // Unspecified, plain sensor and every other orientation land here, copy height and
                // width as measured, and log an error.
                screenSize.longSide = screenHeight;
                screenSize.shortSide = screenWidth;
                Log.e("floatView", "!!! screen orientation is not support! !!!");
                break;
        }
        return screenSize;
    }

    // 获得包括“状态栏”的真实屏幕尺寸
    public static ScreenSize getRealScreenSize(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        // Only the source of the sizes differs from getScreenSize, so these numbers can be larger
        // than its for the same activity; the orientation mapping is identical.
        wm.getDefaultDisplay().getRealSize(realSize);
        ScreenSize screenSize = new ScreenSize();
        int screenWidth = realSize.x;
        int screenHeight = realSize.y;
        int screenOrientation = activity.getRequestedOrientation();
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                screenSize.longSide = screenWidth < screenHeight ? screenWidth : screenHeight;
                screenSize.shortSide = screenWidth > screenHeight ? screenWidth : screenHeight;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                screenSize.longSide = screenWidth > screenHeight ? screenWidth : screenHeight;
                screenSize.shortSide = screenWidth < screenHeight ? screenWidth : screenHeight;
                break;
            default:
                screenSize.longSide = screenHeight;
                screenSize.shortSide = screenWidth;
                Log.e("floatView", "!!! screen orientation is not support! !!!");
                break;
        }
        return screenSize;
    }

    public static void enableCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Besides the short-edges cutout mode this also makes the status bar translucent; the
            // attributes take effect only when written back.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public static void enableDialogCutoutMode(Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Unlike enableCutoutMode, the status bar flag is left alone here.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dialog.getWindow().setAttributes(params);
        }
    }

    public static boolean isCutoutModeEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // True only for short-edges mode, as set by enableCutoutMode or
            // enableDialogCutoutMode; any other mode reports false.
            return params.layoutInDisplayCutoutMode
                    == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        return false;
    }

    public static int getCutoutSafeInset(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.WindowInsets insets = rootView.getRootWindowInsets();
            // Insets are null until the decor view is attached, so an early call returns 0.
            if (insets == null) {
                return 0;
            }
            DisplayCutout displayCutout = insets.getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> rects = displayCutout.getBoundingRects();
                if (rects == null || rects.size() <= 0) {
                    return 0;
                }
                int safeInsetLeft = displayCutout.getSafeInsetLeft();
                int safeInsetRight = displayCutout.getSafeInsetRight();
                // Only the left or right inset is reported, left first: left 80 returns 80
                // whatever the right is, and left 0 with right 96 returns 96; top and bottom
                // insets are ignored.
                if (safeInsetLeft > 0) {
                    return safeInsetLeft;
                } else {
                    return Math.max(safeInsetRight, 0);
                }
            } else {
                return 0;
            }
        }
        return 0;
    }

    public static void setFullScreen(Activity activity, boolean enabled) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (enabled) {
            // Pan is used while fullscreen because adjustResize does not resize a fullscreen
            // window; leaving fullscreen restores resize, and both keep the keyboard hidden at
            // first.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            );
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            );
        }
    }

    public static void setTranslucentBars(Window window) {
        // Only API 30 and above get the translucent flags; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
        }
    }

    public static class ScreenSize {
        /**
         * Floats, though each value assigned in this class comes from integer pixels.
         */
        public float shortSide;
        public float longSide;
    }

    /**
     * dip2px, dipToPx and dp2px all forward to dpToPx unchanged.
     */
    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * Only forwards to setActivityImmersive, so a non-Activity context does nothing.
     */
    public static void initDensity(Context context) {
        setActivityImmersive(context);
    }

    /**
     * adjustForActivity and adjustForContext both just apply the immersive flags.
     */
    public static void adjustForActivity(Activity activity) {
        setActivityImmersive(activity);
    }

    public static void adjustForContext(Activity activity) {
        setActivityImmersive(activity);
    }

    public static void applyFullScreen(Activity activity, boolean enabled) {
        setFullScreen(activity, enabled);
    }

    /**
     * Only enables cutout mode, which also sets the translucent status flag.
     */
    public static void applyWindowSettings(Activity activity) {
        enableCutoutMode(activity);
    }

    public static void adaptDialog(Dialog dialog) {
        // A null dialog is ignored; otherwise only the cutout mode is set.
        if (dialog != null) {
            enableDialogCutoutMode(dialog);
        }
    }

    public static void adaptWindow(Window window) {
        if (window != null) {
            setWindowImmersive(window);
        }
    }

    public static void setDialogFullScreen(Dialog dialog) {
        if (dialog != null) {
            // A null window from getWindow is ignored by setWindowFullScreen.
            setWindowFullScreen(dialog.getWindow());
        }
    }

    /** Lets the window fill the screen, over the status bar. */
    public static void setWindowFullScreen(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // MATCH_PARENT on both axes stretches a dialog's window to the whole screen instead of its
        // content size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /** True when the screen has a display cutout (a notch). */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null before the decor view is attached, so an early call reports no
        // notch.
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** True when the navigation bar takes part of the real screen. */
    public static boolean hasNavigationBar(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Point real = new Point();
        Point visible = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        activity.getWindowManager().getDefaultDisplay().getSize(visible);
        // Counts the gap between real and usable display size on either axis, so a bottom bar and
        // a side bar both register: real 1080x2400 and usable 1080x2274 give 126; any other gap
        // between the two sizes is counted the same way.
        return Math.max(Math.abs(real.y - visible.y), Math.abs(real.x - visible.x));
    }

    /** True for a large screen (smallest width of 600 dp or more). */
    public static boolean isTablet(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Sets the list's height to the sum of its rows, so it shows whole inside a popup. */
    public static void measureListView(android.widget.ListView listView) {
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row view is built for each position, with no recycled view, and measure(0, 0)
            // asks for its natural size without constraints.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            // Dividers sit only between rows: three 48 px rows with 2 px dividers give 144 + 4 =
            // 148; with no layout params nothing is set.
            params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /** Undoes the dimming of the activity window that a popup applied. */
    public static void restoreWindowAlpha(Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // An alpha of 1 is fully opaque; non-Activity contexts are skipped.
            params.alpha = 1f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
