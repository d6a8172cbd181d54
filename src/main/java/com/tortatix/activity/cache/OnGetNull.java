/*
 * Main-thread miss report for GetTask: onFileReady with only the URL.
 */
package com.tortatix.activity.cache;

class OnGetNull implements Runnable {
    final GetTask task;

    OnGetNull(GetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFileReady(task.url);
    }
}
