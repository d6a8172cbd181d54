package com.wellevia.fas;

/**
 * The end of FaceSdkManager.init, on the main thread.
 */
public interface InitCallback {
    void onInitSuccess();

    /**
     * Delivered in place of onInitSuccess, with a code and a readable reason.
     */
    void onInitFailed(int code, String message);
}
