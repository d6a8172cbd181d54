package com.tortatix.activity.audio;

/**
 * Delivers the current number of users in the room.
 */
public interface IAudioRoomUserCountCallback extends IAudioBaseCallback {

    /**
     * 获取到房间人数
     * @param roomUserCount 房间人数
     */
    void onSuccess(int roomUserCount);
}
