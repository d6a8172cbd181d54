/*
 * Reports a PutTask write on the main thread, with the LRU directory plus the key as the path; a
 * null callback is skipped.
 */
package com.tortatix.activity.cache;

import java.io.File;

class OnPutSuccess implements Runnable {
    final PutTask task;

    OnPutSuccess(PutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(task.sourceUrl, task.cache.lruCache.getDirectory().getAbsolutePath() + File.separator + task.key, task.data);
        }
    }
}
