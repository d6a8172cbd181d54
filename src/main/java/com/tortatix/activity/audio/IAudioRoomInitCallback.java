/*
 * Reports room initialization through onSuccess with no data or onFail with a code and message;
 * unlike its siblings, it does not extend IAudioBaseCallback.
 */
package com.tortatix.activity.audio;

/**
 * 音频房间初始化回调
 */
public interface IAudioRoomInitCallback {

    void onSuccess();

    void onFail(int errCode, String errMsg);
}
