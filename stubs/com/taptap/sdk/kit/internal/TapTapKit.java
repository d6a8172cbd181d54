/* STAND-IN for the TapTap SDK (closed, not served): SDK environment flags. */
package com.taptap.sdk.kit.internal;

public final class TapTapKit {
    private TapTapKit() {
    }

    /** The research-and-development environment; the stand-in serves the production hosts only. */
    public static boolean isRND() {
        return false;
    }
}
