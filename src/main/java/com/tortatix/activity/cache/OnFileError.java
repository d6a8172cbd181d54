/*
 * Main-thread step that tells FileWriteTask's callback a write failed, passing the URL and the
 * exception message.
 */
package com.tortatix.activity.cache;

import java.io.IOException;

class OnFileError implements Runnable {
    final FileWriteTask task;
    final IOException exception;

    OnFileError(FileWriteTask task, IOException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.callback.onStatus(task.url, exception.getMessage());
    }
}
