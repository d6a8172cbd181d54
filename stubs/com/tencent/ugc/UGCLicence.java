package com.tencent.ugc;

import android.content.Context;

/**
 * STAND-IN for the short-video SDK's licence check (closed SDK and its licence server; not served).
 * The album hands it the video-editing licence at init; like any licence-server stand-in here it
 * always refuses, so video cutting and covers stay unavailable.
 */
public final class UGCLicence {
    private UGCLicence() {
    }

    /** Checks the licence (its address and key) with the licence server: always refused. */
    public static boolean setLicence(Context context, String licenceUrl, String licenceKey) {
        return false;
    }
}
