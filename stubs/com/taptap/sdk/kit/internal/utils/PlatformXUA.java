/* STAND-IN for the TapTap SDK (closed, not served): the user agent of the SDK's requests. */
package com.taptap.sdk.kit.internal.utils;

import android.os.Build;

public final class PlatformXUA {
    private PlatformXUA() {
    }

    public static String getTrackUA() {
        return "TapSDK-Android/4.7.0 (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
