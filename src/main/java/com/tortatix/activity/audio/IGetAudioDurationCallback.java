/*
 * Callback that hands back a file path together with the duration found for it.
 */
package com.tortatix.activity.audio;

public interface IGetAudioDurationCallback {

    void onResult(String filePath, int duration);
}
