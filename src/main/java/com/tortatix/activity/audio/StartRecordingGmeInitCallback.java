/*
 * Starts a recording after the config check. It refuses with -501 while the manager still holds a
 * recording callback. Otherwise it builds a save path from the current time and requests
 * microphone permission, carrying the path on in RecordPermissionCallback.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.cache.MediaFileCache;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.utils.Logger;

class StartRecordingGmeInitCallback implements AudioOperationManager.IGMEInitCallback {

    final StartRecordingTask task;

    StartRecordingGmeInitCallback(StartRecordingTask task) {
        this.task = task;
    }

    @Override
    public void onFail(int code, String msg) {
        if (task.callback != null) {
            task.callback.onFail(code, msg);
        }
    }

    @Override
    public void onSuccess() {
        if (task.manager.mRecordingCallback != null) {
            if (task.callback != null) {
                task.callback.onFail(-501, "already recording.");
            }
            return;
        }

        // The file name is the current time in milliseconds plus ".ptt", so 1234 gives 1234.ptt,
        // placed under the cache's record path.
        String savePath = MediaFileCache.getInstance().getRecordPath(System.currentTimeMillis() + ".ptt");
        Logger.d("wp_log_console", "requestPermission savePath = " + savePath);

        PermissionManager.getInstance().requestMicrophonePermission(
                task.activity,
                new RecordPermissionCallback(this, savePath));
    }
}
