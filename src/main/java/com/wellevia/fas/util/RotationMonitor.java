/*
 * Reports display rotation changes to a callback. An orientation sensor listener wakes on device
 * movement and reads the current display rotation. It calls back only when that rotation differs
 * from the last value seen.
 */
package com.wellevia.fas.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class RotationMonitor {
    private WindowManager windowManager;
    private int lastRotation;
    private RotationCallback callback;

    private OrientationEventListener listener;

    public void start(Context context, RotationCallback rotationCallback) {
        // Stopping first leaves at most one listener active per monitor.
        stop();
        Context ctx = context.getApplicationContext();
        callback = rotationCallback;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

        listener = new OrientationEventListener(ctx, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Copying the fields to locals guards against stop() nulling them while an event
                // is being handled.
                WindowManager localWm = windowManager;
                RotationCallback localCallback = callback;
                if (localWm == null || localCallback == null) {
                    return;
                }

                int rotation = localWm.getDefaultDisplay().getRotation();
                if (rotation != lastRotation) {
                    lastRotation = rotation;
                    localCallback.onRotationChanged(rotation);
                }
            }
        };

        listener.enable();
        // The baseline is taken at start, so the callback fires only on a later change and not for
        // the starting rotation.
        lastRotation = windowManager.getDefaultDisplay().getRotation();
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
        }
        listener = null;
        windowManager = null;
        callback = null;
    }
}
