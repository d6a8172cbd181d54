package com.wellevia.cos.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread of the SDK's callbacks.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once on the main thread, else posts there. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; elsewhere it runs later,
        // in order with other posted work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Always posts to the main thread, so the runnable runs after the caller has returned. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
