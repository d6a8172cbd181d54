package com.brimemex.userterm;

import android.content.Context;

/**
 * Finds this library's resources by name in the host app's package.
 */
public class ResourceUtil {

    /**
     * Returns 0 when no resource of that name and type exists.
     */
    public static int getResourceId(Context context, String name, String type) {
        // Looks the name up in the host app's package, so the resource must be merged into the app
        // under exactly this name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Returns an empty string when the string resource is missing.
     */
    public static String getString(Context context, String name) {
        int id = getResourceId(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }
}
