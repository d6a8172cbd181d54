/*
 * Main-thread step reporting that FileWriteTask could not open its temp file, through onStatus
 * with the URL and message.
 */
package com.tortatix.activity.cache;

import java.io.FileNotFoundException;

class OnFileNotFound implements Runnable {
    final FileWriteTask task;
    final FileNotFoundException exception;

    OnFileNotFound(FileWriteTask task, FileNotFoundException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.callback.onStatus(task.url, exception.getMessage());
    }
}
