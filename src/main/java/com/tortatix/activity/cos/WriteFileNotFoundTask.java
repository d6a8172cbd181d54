package com.tortatix.activity.cos;

import java.io.FileNotFoundException;

/**
 * Reports that the temp file could not be opened for writing, as -502 with the exception message.
 */
class WriteFileNotFoundTask implements Runnable {
    final WriteFileTask writeTask;
    final FileNotFoundException exception;

    WriteFileNotFoundTask(WriteFileTask writeTask, FileNotFoundException exception) {
        this.writeTask = writeTask;
        this.exception = exception;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(writeTask.parent.listener.manager, writeTask.parent.listener.callback, writeTask.key, -502, "Image downloadBytes : FileNotFoundException message = " + exception.getMessage(), writeTask.parent.listener.latch);
    }
}
