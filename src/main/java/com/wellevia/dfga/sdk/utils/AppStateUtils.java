package com.wellevia.dfga.sdk.utils;

import android.content.Context;
import android.os.PowerManager;

import com.wellevia.dfga.sdk.manager.ActivityLifecycleManager;

public abstract class AppStateUtils {

    /**
     * True while one of the app's activities is started.
     */
    public static boolean isActive() {
        // Foreground state comes from ActivityLifecycleManager; the Context overload below asks
        // about the screen instead.
        return !ActivityLifecycleManager.getInstance().isInBackground();
    }

    /**
     * True while the screen is on.
     */
    public static boolean isActive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off.
        return powerManager != null && powerManager.isInteractive();
    }
}
