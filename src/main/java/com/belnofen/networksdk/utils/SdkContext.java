package com.belnofen.networksdk.utils;

import android.content.Context;

/**
 * 网络库持有的 Application Context
 */
public final class SdkContext {

    private static Context context;

    private SdkContext() {
    }

    public static void init(Context ctx) {
        // Keeps the application context, so no Activity is held. A null ctx throws
        // NullPointerException.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
