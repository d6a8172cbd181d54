/*
 * Reports a GetTask read error with onFileReady, the same call used for a miss.
 */
package com.tortatix.activity.cache;

class OnGetError implements Runnable {
    final GetTask task;

    OnGetError(GetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFileReady(task.url);
    }
}
