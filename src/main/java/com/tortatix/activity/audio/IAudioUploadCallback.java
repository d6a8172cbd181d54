package com.tortatix.activity.audio;

/**
 * Upload result; on success gives the file url, its id and the audio duration.
 */
public interface IAudioUploadCallback extends IAudioBaseCallback {

    /**
     * 成功回调
     *
     * @param fileUrl   文件url
     * @param audioFileId 文件id
     * @param audioFileDuration 音频时长
     */
    void onSuccess(String fileUrl, String audioFileId, int audioFileDuration);
}
