/*
 * Runnable posted to the main thread by WriteFileTask after the rename succeeds; it reports
 * success for the task's key and final file path, passing the manager's lock field and the
 * listener's latch.
 */
package com.tortatix.activity.cos;

class RenameSuccessTask implements Runnable {
    final WriteFileTask writeTask;

    RenameSuccessTask(WriteFileTask writeTask) {
        this.writeTask = writeTask;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnSuccessFor(writeTask.parent.listener.manager, writeTask.parent.listener.callback, writeTask.key, writeTask.filePath, writeTask.parent.listener.manager.lock, writeTask.parent.listener.latch);
    }
}
