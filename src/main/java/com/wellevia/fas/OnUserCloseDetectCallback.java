package com.wellevia.fas;

/**
 * The user left the face check screen (back or close).
 */
public interface OnUserCloseDetectCallback {
    void onUserCloseDetect();
}
