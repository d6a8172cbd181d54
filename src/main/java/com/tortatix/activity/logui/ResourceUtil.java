/*
 * Looks up resources by name within the app's own package. getIdentifier returns 0 for an unknown
 * name, and the value getters then throw Resources.NotFoundException, which ConsoleConfig catches
 * to use its fallbacks.
 */
package com.tortatix.activity.logui;

import android.content.Context;

public class ResourceUtil {
    public static int getColorId(Context context, String str) {
        return getIdentifier(context, str, "color");
    }

    public static int getIdentifier(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static float getDimension(Context context, String name) {
        // getDimension scales dp and sp values by the current display metrics and returns pixels
        // as a float.
        return context.getResources().getDimension(getDimenId(context, name));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getColorId(context, name));
    }

    public static int getLayoutId(Context context, String str) {
        return getIdentifier(context, str, "layout");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getIdentifier(context, name, "string"));
    }

    public static int getAnyIdentifier(Context context, String str) {
        return getIdentifier(context, str, "");
    }

    public static int getDimenId(Context context, String str) {
        return getIdentifier(context, str, "dimen");
    }
}
