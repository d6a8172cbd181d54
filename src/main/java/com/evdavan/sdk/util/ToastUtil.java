package com.evdavan.sdk.util;

import android.content.Context;

public class ToastUtil {

    public static void show(Context context, String text) {
        // Same rules as ToastUtil2.show: a null context or empty text shows nothing.
        ToastUtil2.show(context, text);
    }
}
