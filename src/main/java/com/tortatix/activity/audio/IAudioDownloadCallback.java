package com.tortatix.activity.audio;

/**
 * Duration comes from the voice SDK file query, taken after the file is in the cache.
 */
public interface IAudioDownloadCallback extends IAudioBaseCallback {

    /**
     * invoke when download succeed.
     *
     * @param suffix 渠道
     * @param path 语音路径
     * @param duration 时长
     */
    void onSuccess(String suffix, String path, int duration);
}
