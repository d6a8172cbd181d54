package com.tortatix.activity.audio;

/**
 * Voice room event callback; most events pass an error code alongside their data.
 */
public interface IAudioRoomCallback extends IAudioBaseCallback {

    /**
     * 成功进入房间
     */
    void onEnterRoom();

    /**
     * 断开房间连接
     *
     * @param err    错误码
     * @param errMsg 错误信息
     */
    void onDisconnectRoom(int err, String errMsg);

    /**
     * 房间人员改变
     *
     * @param errCode 错误码
     * @param memberId 用户id
     */
    void onRoomMemberChange(int errCode, String memberId);

    /**
     * 音频流变更
     *
     * @param errCode 错误码
     */
    void onAudioStreamsChange(int errCode);

    /**
     * 房间人员变化数量
     *
     * @param errCode 错误码
     * @param arrSize 房间人数
     */
    void onMemberCountChange(int errCode, int arrSize, int audioPower);
}
