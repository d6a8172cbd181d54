package com.tortatix.activity.audio;

/**
 * Recording callback carrying partial recognition text, live mic volume and the finished file for
 * upload.
 */
public interface IAudioRecordCallback extends IAudioBaseCallback {

    /**
     * 说话转文字进度
     *
     * @param text       识别的文字内容
     * @param audioFileId    接口返回的id
     */
    void onProgress(String text, String audioFileId);

    /**
     * 麦克风时时音量
     *
     * @param volume 数值大小
     */
    void onMicVolume(int volume);

    /**
     * 录制回调（用来在录完后进行上传）
     *
     * @param errCode  返回码
     * @param filePath 录制生成的文件的路径
     * @param duration 录音时长
     */
    void onComplete(int errCode, String filePath, int duration);
}
