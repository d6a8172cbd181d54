package com.tortatix.activity.audio;

/**
 * Used for both enabling and disabling the microphone.
 */
public interface IAudioMicCallback extends IAudioBaseCallback {

    /**
     * invoke when gme is invoke succeed.
     */
    void onSuccess();
}
