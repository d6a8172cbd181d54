/*
 * Calls onSuccess on the listener held by the task's permission callback, skipping a null
 * listener.
 */
package com.tortatix.activity;

class SaveAlbumSuccessTask implements Runnable {
    final SaveAlbumPhotoTask task;
    SaveAlbumSuccessTask(SaveAlbumPhotoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ActivitySDK.ISaveAlbumPhotoListener listener = this.task.callback.listener;
        if(listener != null) {
            listener.onSuccess();
        }
    }
}
