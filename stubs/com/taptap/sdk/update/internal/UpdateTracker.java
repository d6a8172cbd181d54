/* STAND-IN for the TapTap SDK (closed, not served): the update module's tracking session. */
package com.taptap.sdk.update.internal;

public final class UpdateTracker {
    /** Set by UpdateInitializeTask when the SDK starts. */
    public static String sessionId = "";

    private UpdateTracker() {
    }
}
