package com.wellevia.dfga.sdk.utils;

import java.io.File;

/**
 * Signs of the Xposed hooking framework in this process and on the device.
 */
public abstract class HookDetector {

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    private static boolean stackContains(String text) {
        // A fresh Throwable captures the current thread's stack, so only hooks on this call path
        // are seen.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXposedInStack() {
        return stackContains("de.robv.android.xposed");
    }

    public static boolean isXposedLoaded() {
        try {
            // Passing false looks the class up without running its static initializer. Any
            // Throwable, linkage errors included, reads as not loaded.
            Class.forName(XPOSED_BRIDGE, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isXposedInstalled() {
        return new File("/system/framework/XposedBridge.jar").exists();
    }

    /**
     * True when a hooked method call runs on this stack.
     */
    public static boolean isXposedHooking() {
        return stackContains("XC_MethodHook");
    }
}
