/*
 * Reports on the main thread, as code -502, that moving the temporary download file to its final
 * name failed or left no file behind.
 */
package com.tortatix.activity.cos;

class RenameFailTask implements Runnable {
    final SaveDownloadedFileTask outer;

    RenameFailTask(SaveDownloadedFileTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, -502, "Image downloadBytes : renameTo fail or file not exists. ", outer.outer.latch);
    }
}
