/*
 * Runnable posted to the main thread by WriteFileTask for any exception not caught as
 * FileNotFoundException or IOException; it reports failure -502 with the exception message through
 * the listener's manager, callback and latch.
 */
package com.tortatix.activity.cos;

class UnexpectedErrorTask implements Runnable {
    final WriteFileTask writeTask;
    final Exception exception;

    UnexpectedErrorTask(WriteFileTask writeTask, Exception exception) {
        this.writeTask = writeTask;
        this.exception = exception;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(writeTask.parent.listener.manager, writeTask.parent.listener.callback, writeTask.key, -502, "Image downloadBytes : Exception message = " + exception.getMessage(), writeTask.parent.listener.latch);
    }
}
