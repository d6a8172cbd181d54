package com.tortatix.activity.audio;

/**
 * The completion callback receives the path of the file that was played.
 */
public interface IAudioPlayCallback extends IAudioBaseCallback {

    /**
     * invoke when the voice finished play completely.
     *
     * @param path the file path for voice file
     */
    void onComplete(String path);
}
