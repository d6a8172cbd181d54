package com.wellevia.dfga.sdk.carsh;

import com.wellevia.dfga.sdk.utils.IProguard;

public class NativeManager implements IProguard {

    static {
        // The native library must be loaded before any native method here is called, so it loads
        // when the class initializes.
        System.loadLibrary("Dfga_Catch");
    }

    private static CrashCallback mCrashCallback;


    /**
     * Invoked from native code when a native crash is caught.
     *
     * @param tmepStr
     */
    private static void crashCallback(String tmepStr) {
        mCrashCallback.onCrash(tmepStr);

    }

    public static void init(CrashCallback callback) {
        // The callback is stored before native init so a crash reported right after setup finds a
        // handler.
        mCrashCallback = callback;
        init();

    }

    static native void init();

    /**
     * test crash
     */
    public static native void testCrash();


}
