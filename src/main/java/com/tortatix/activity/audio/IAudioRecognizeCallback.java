package com.tortatix.activity.audio;

/**
 * Speech-to-text result callback; failures arrive through the inherited base callback methods.
 */
public interface IAudioRecognizeCallback extends IAudioBaseCallback {

    /**
     * 说话转文字成功
     *
     * @param text       识别的文字内容
     * @param audioFileId    接口返回的id
     */
    void onSuccess(String text, String audioFileId);
}
