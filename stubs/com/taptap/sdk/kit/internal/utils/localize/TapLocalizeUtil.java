/* STAND-IN for the TapTap SDK (closed, not served): the language of the SDK's pages. */
package com.taptap.sdk.kit.internal.utils.localize;

import java.util.Locale;

public final class TapLocalizeUtil {
    private TapLocalizeUtil() {
    }

    public static Locale getPreferredLanguage() {
        return Locale.getDefault();
    }
}
