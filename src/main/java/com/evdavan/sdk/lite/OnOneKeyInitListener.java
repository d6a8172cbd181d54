package com.evdavan.sdk.lite;

/**
 * Result of setting up the carrier one-click login (the carrier SDK's status code and message).
 */
public interface OnOneKeyInitListener {

    /**
     * Interpret code by the carrier SDK's status codes, not by this SDK's own result codes.
     */
    void onInitStatus(int code, String result);
}
