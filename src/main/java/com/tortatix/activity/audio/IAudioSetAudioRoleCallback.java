/*
 * Callback for setting the audio role; it adds a no-argument onSuccess to IAudioBaseCallback.
 */
package com.tortatix.activity.audio;

/**
 * 描述：设置音频角色
 */
public interface IAudioSetAudioRoleCallback extends IAudioBaseCallback {
    void onSuccess();
}
