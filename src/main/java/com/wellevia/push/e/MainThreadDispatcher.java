/*
 * Delivers channel results to a single static listener on the main thread.
 */
package com.wellevia.push.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程分发
 */
public class MainThreadDispatcher {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * notifyResult.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public interface ResultListener {
        void onResult(Context context, int resultCode, String msg);
    }

    /**
     * Only one listener is held, and each setCallback replaces it; InitPushStep installs itself
     * here before registering.
     */
    private static ResultListener callback = null;

    public static void setCallback(ResultListener callback) {
        MainThreadDispatcher.callback = callback;
    }

    public static void notifyResult(final Context context, final int resultCode, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // callback is read when the runnable runs, not when it is posted, so a listener
                // set in between receives the result.
                if (callback != null) {
                    callback.onResult(context, resultCode, msg);
                }
            }
        });
    }

    public static void log(String text) {
    }
}
