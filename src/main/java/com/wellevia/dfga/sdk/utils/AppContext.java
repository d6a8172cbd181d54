/*
 * Keeps one process-wide application Context. The first init call stores
 * context.getApplicationContext(), later calls are ignored, and getContext returns null until init
 * has run.
 */
package com.wellevia.dfga.sdk.utils;

import android.content.Context;

public abstract class AppContext {
    private static Context context;

    public static synchronized void init(Context context) {
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
