/*
 * Static helpers that show short toasts with the application context; the three extra names all
 * delegate to show.
 */
package com.evdavan.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty text or a null context shows nothing.
 */
public class ToastUtil2 {

    /**
     * Whitespace-only text still shows, since TextUtils.isEmpty only checks for null and zero
     * length.
     */
    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showToastText(Context context, String text) {
        show(context, text);
    }
}
