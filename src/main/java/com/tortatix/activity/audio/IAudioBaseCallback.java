/*
 * Shared failure callback, taking a code and message, extended by the audio callback interfaces.
 */
package com.tortatix.activity.audio;

public interface IAudioBaseCallback {

    /**
     * 任意失败
     */
    void onFail(int code, String msg);
}
