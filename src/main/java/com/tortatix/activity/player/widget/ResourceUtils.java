/*
 * Resolves resource IDs by name and type in the app's own package at runtime, so views can reach
 * layouts, ids and drawables by name. Resources.getIdentifier gives 0 when nothing matches.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getResourceId(Context context, String name, String defType){
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * From API 17 a generated ID is used, and id only if generation throws; below 17 id is set
     * directly.
     */
    static void setViewId(View view, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                view.setId(View.generateViewId());

            } catch (Exception localException) {
                view.setId(id);
            }
        } else {
            view.setId(id);
        }
    }

    public static int getLayoutId(Context context, String name){
        return getResourceId(context, name, "layout");
    }

    public static int getViewId(Context context, String name){
        return getResourceId(context, name, "id");
    }
}
