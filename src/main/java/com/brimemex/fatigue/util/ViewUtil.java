/*
 * Helpers for views and resources: dp-to-pixel conversion, resource id lookup by name in the app's
 * own package, a display cutout check, and status bar padding for a title view, which gets its
 * height from getStatusBarHeight.
 */
package com.brimemex.fatigue.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * View工具类
 */

public class ViewUtil {
    /**
     * dp转为px
     */
    public static int dpToPx(Context mContext, int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int getResourceId(Context context, String resName, String defType) {
        // getIdentifier returns 0 when the app package has no resource of that name and type.
        return context.getResources().getIdentifier(resName, defType, context.getPackageName());
    }

    public static int getLayoutId(Context context, String resName) {
        return getResourceId(context, resName, "layout");
    }

    public static int getStyleId(Context context, String resName) {
        return getResourceId(context, resName, "style");
    }

    public static int getViewId(Context context, String resName) {
        return getResourceId(context, resName, "id");
    }

    public static boolean hasDisplayCutout(Activity activity) {
        boolean hasDisplayCutout = false;
        if (Build.VERSION.SDK_INT >= 28) {
            // True only when the window's cutout mode is 1; below API 28 the field is not read and
            // the result is false.
            hasDisplayCutout = activity.getWindow().getAttributes().layoutInDisplayCutoutMode == 1;
        }
        return hasDisplayCutout;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyStatusBarPadding(View mTitleLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mTitleLayout != null) {
            Context context = mTitleLayout.getContext();
            // If the reflection lookup fails this is -1, so the padding becomes -1 and a fixed
            // height shrinks by 1 px.
            int statusBarHeight = getStatusBarHeight(context);
            ViewParent viewParent = mTitleLayout.getParent();
            // The parent's type selects the LayoutParams class for the cast; a view under any
            // other parent is left unchanged.
            if (viewParent instanceof LinearLayout) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
                mTitleLayout.setPadding(0, statusBarHeight, 0, 0);
                // Only fixed heights grow, because MATCH_PARENT and WRAP_CONTENT are negative;
                // e.g. 48 px with a 24 px bar becomes 72 px, so the content keeps its room below
                // the padding.
                if (params.height >= 0) params.height += statusBarHeight;
                mTitleLayout.setLayoutParams(params);
            } else if (viewParent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
                mTitleLayout.setPadding(0, statusBarHeight, 0, 0);
                if (params.height >= 0) params.height += statusBarHeight;
                mTitleLayout.setLayoutParams(params);
            } else if (viewParent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitleLayout.getLayoutParams();
                mTitleLayout.setPadding(0, statusBarHeight, 0, 0);
                if (params.height >= 0) params.height += statusBarHeight;
                mTitleLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 通过反射获取状态栏高度，失败时返回-1
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Reads the platform-internal status_bar_height dimen id by reflection and then
            // resolves it to pixels with the context's resources; any exception leaves -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
