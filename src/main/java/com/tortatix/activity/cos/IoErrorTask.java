/*
 * Runnable posted to the main thread by WriteFileTask when writing throws an IOException; it
 * reports failure -502 with the exception message, reaching the manager, callback and latch
 * through the parent ImageCacheCallback's listener.
 */
package com.tortatix.activity.cos;

import java.io.IOException;

class IoErrorTask implements Runnable {
    final WriteFileTask writeTask;
    final IOException exception;

    IoErrorTask(WriteFileTask writeTask, IOException exception) {
        this.writeTask = writeTask;
        this.exception = exception;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(writeTask.parent.listener.manager, writeTask.parent.listener.callback, writeTask.key, -502, "Image downloadBytes : IOException message = " + exception.getMessage(), writeTask.parent.listener.latch);
    }
}
