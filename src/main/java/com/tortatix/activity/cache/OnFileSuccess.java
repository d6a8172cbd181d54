/*
 * Main-thread step giving FileWriteTask's callback the URL, the final path built from the folder
 * and key name, and the written bytes.
 */
package com.tortatix.activity.cache;

import java.io.File;

class OnFileSuccess implements Runnable {
    final FileWriteTask task;
    final String directory;
    final String name;

    OnFileSuccess(FileWriteTask task, String directory, String name) {
        this.task = task;
        this.directory = directory;
        this.name = name;
    }

    @Override
    public void run() {
        task.callback.onSuccess(task.url, directory + File.separator + name, task.data);
    }
}
