package com.wellevia.fas;

/**
 * The end of a face check: the server's token and the recorded video, or why it failed.
 */
public interface DetectCallback {
    void onSuccess(String token, byte[] video);

    /**
     * No token or video accompanies a failure; code and message carry the reason.
     */
    void onFailed(int code, String message);
}
