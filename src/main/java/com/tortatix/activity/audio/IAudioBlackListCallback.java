/*
 * Adds a no-argument success call to the shared failure callback.
 */
package com.tortatix.activity.audio;

public interface IAudioBlackListCallback extends IAudioBaseCallback {

    /**
     * invoke when succeed.
     */
    void onSuccess();
}
