/*
 * Main-thread hit report for GetTask, passing the URL, the stored file path and the bytes read
 * from the entry.
 */
package com.tortatix.activity.cache;

class OnGetSuccess implements Runnable {
    final GetTask task;
    final String filePath;
    final byte[] data;

    OnGetSuccess(GetTask task, String filePath, byte[] data) {
        this.task = task;
        this.filePath = filePath;
        this.data = data;
    }

    @Override
    public void run() {
        task.callback.onFileReadyWithData(task.url, filePath, data);
    }
}
