package com.evdavan.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Colours and drawables of the SDK's look, found by name in the host app package.
 */
public class ResColorUtil {

    public static int getColor(Context context, String name) {
        return ResourceUtil.getColor(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = ResourceUtil.getDrawableId(context, name);
        // An unknown name gives null rather than throwing; the drawable is loaded without a theme.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int getSkinColor(Context context, String name) {
        // The skin and background variants use the same names and lookup as the plain ones.
        return getColor(context, name);
    }

    public static Drawable getSkinDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    public static Drawable getBackgroundDrawable(Context context, String name) {
        return getDrawable(context, name);
    }
}
