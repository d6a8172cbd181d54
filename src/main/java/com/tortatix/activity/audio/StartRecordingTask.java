/*
 * Holds a recording request, with its translate flag, callback and activity. It logs whether the
 * room is entered, then starts the GME config check, and StartRecordingGmeInitCallback performs
 * the start.
 */
package com.tortatix.activity.audio;

import android.app.Activity;

import com.tortatix.activity.utils.Logger;

class StartRecordingTask implements Runnable {
    final AudioOperationManager manager;
    final boolean isTranslate;
    final IAudioRecordCallback callback;
    final Activity activity;

    StartRecordingTask(AudioOperationManager manager, boolean isTranslate, IAudioRecordCallback callback, Activity activity) {
        this.manager = manager;
        this.isTranslate = isTranslate;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.d("wp_log_console", "startRecording isTranslate = "
                + isTranslate
                + ", isRoomEntered() = "
                + manager.isRoomEntered()
        );

        manager.checkGMEConfig(false, new StartRecordingGmeInitCallback(this));
    }
}
