package com.evdavan.sdk.auth;

/**
 * The account SDK's hold on the face check SDK: ends a running capture.
 */
public class FaceSdkManager {
    private static final FaceSdkManager INSTANCE = new FaceSdkManager();

    private FaceSdkManager() {
    }

    public static FaceSdkManager getInstance() {
        return INSTANCE;
    }

    /** Closes the capture screen of the face check, if one is open. */
    public void release() {
        // Forwards to the face check SDK's class of the same name, written out in full.
        com.wellevia.fas.core.FaceSdkManager.getInstance().closeDetect();
    }
}
