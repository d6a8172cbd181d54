/*
 * Sets the given id below API level 17; from 17 on, it assigns a generated unique id and ignores
 * the argument.
 */
package com.tortatix.activity.logui;

import android.os.Build;
import android.view.View;

public class ViewIdUtil {
    public static void setViewId(View view, int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setId(id);
        } else {
            view.setId(View.generateViewId());
        }
    }
}
