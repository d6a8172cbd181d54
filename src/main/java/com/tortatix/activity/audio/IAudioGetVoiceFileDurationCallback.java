package com.tortatix.activity.audio;

/**
 * The success case reports the duration together with the path it was measured for.
 */
public interface IAudioGetVoiceFileDurationCallback extends IAudioBaseCallback {

    /**
     * invoke when duration get succeed.
     *
     * @param path     语音路径
     * @param duration 时长
     */
    void onSuccess(String path, int duration);
}
