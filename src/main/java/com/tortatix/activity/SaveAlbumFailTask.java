/*
 * Reports a failed album save to the listener as code -502 with a fixed message, reached through
 * the task's permission callback.
 */
package com.tortatix.activity;

class SaveAlbumFailTask implements Runnable {
    final SaveAlbumPhotoTask task;
    SaveAlbumFailTask(SaveAlbumPhotoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ActivitySDK.ISaveAlbumPhotoListener listener = this.task.callback.listener;
        if(listener != null) {
            listener.onFail(-502, "save errors.");
        }
    }
}
