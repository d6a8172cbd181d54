/*
 * Callback notified once leaving a room finishes; adds onExitRoom to IAudioBaseCallback.
 */
package com.tortatix.activity.audio;

public interface IAudioRoomExitCallback extends IAudioBaseCallback {
    /**
     * 如果注册了，退出房间后会得到回调
     */
    void onExitRoom();
}
