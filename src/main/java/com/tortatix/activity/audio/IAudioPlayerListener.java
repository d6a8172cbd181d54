package com.tortatix.activity.audio;

/**
 * Playback listener; the int constants are state codes, with the negative values reserved for
 * default, uninitialised and error states.
 */
public interface IAudioPlayerListener {

    /**
     * 播放中状态
     */
    int PLAYING_STATE = 0;
    /**
     * 结束播放和暂停状态
     */
    int PAUSE_STATE = 1;
    /**
     * 录音完成
     * （播放完成也是用这个）
     */
    int COMPLETE_STATE = 2;
    /**
     * 录音成功状态的默认值
     * （业务更新控件时，可以通过他来判断是否是使用的值，做一些显示操作）
     */
    int DEFAULT_STATE = -1;
    /**
     * 还未初始化过
     */
    int NOT_INIT_STATE = -2;
    /**
     * 发生错误
     */
    int ERROR_STATE = -3;

    /**
     * 开始播放
     *
     * @param filePath 录音文件路径
     */
    void beginPlaying(String filePath);

    /**
     * 播放结束回调 COMPLETE
     *
     * @param filePath  录音文件路径
     */
    void endPlaying(String filePath);

    /**
     * 播放错误
     *
     * @param errorCode 错误码
     * @param msg  错误内容
     */
    void playError(int errorCode, String msg);

    /**
     * 播放进度
     *
     * @param currentProgress 播放进度
     * @param totoalDuration 音频总时长
     * @param isPlaying 是否仍在播放
     */
    void onPlayProgress(int currentProgress, int totoalDuration, boolean isPlaying);


    /**
     * 资源loading开始
     */
    void playLoading();

    /**
     * 资源loading结束
     */
    void playLoadingEnd();

}
