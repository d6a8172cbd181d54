/* STAND-IN for the TapTap SDK (closed, not served): locale helper. */
package com.taptap.sdk.kit.internal.utils;

import java.util.Locale;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
