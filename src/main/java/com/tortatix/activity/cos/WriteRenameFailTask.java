package com.tortatix.activity.cos;

/**
 * Reports a rename that failed, or whose target is missing afterwards, as error -502.
 */
class WriteRenameFailTask implements Runnable {
    final WriteFileTask writeTask;

    WriteRenameFailTask(WriteFileTask writeTask) {
        this.writeTask = writeTask;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(writeTask.parent.listener.manager, writeTask.parent.listener.callback, writeTask.key, -502, "Image downloadBytes : renameTo fail or file not exists. ", writeTask.parent.listener.latch);
    }
}
