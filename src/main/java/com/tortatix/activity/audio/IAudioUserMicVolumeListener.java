package com.tortatix.activity.audio;

/**
 * 当前房间中每个人的 声音回调
 */
public interface IAudioUserMicVolumeListener {

    /**
     * 成员音量回调
     *
     * @param userId 用户id
     * @param volume 音量
     */
    void onMemberVolume(String userId, int volume);

    /**
     * 房间中最大音量
     *
     * @param userId 用户id
     * @param volume 房间中最大音量
     */
    void maxVolume(String userId, int volume);
}
