/*
 * Reports a saved download on the main thread, passing the final file path together with the
 * manager's lock field to the success helper.
 */
package com.tortatix.activity.cos;

class DownloadSuccessTask implements Runnable {
    final SaveDownloadedFileTask outer;

    DownloadSuccessTask(SaveDownloadedFileTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnSuccessFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, outer.namedFilePath, outer.outer.manager.lock, outer.outer.latch);
    }
}
