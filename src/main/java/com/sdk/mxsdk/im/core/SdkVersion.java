package com.sdk.mxsdk.im.core;

/**
 * The SDK version with the version of the native core under it.
 */
public class SdkVersion {
    public static String getShowVersionInfo() {
        // The SDK number is fixed here; the part in parentheses is asked from the native core on
        // each call.
        return "MXSDK 2.3.5.0 (" + Native.pwim_version() + ")";
    }
}
