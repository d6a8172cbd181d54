/*
 * Reports on the main thread that opening the temporary download file failed, passing code -502
 * and the exception message through the failure helper with the request's latch.
 */
package com.tortatix.activity.cos;

import java.io.FileNotFoundException;

class FileNotFoundTask implements Runnable {
    final SaveDownloadedFileTask outer;
    final FileNotFoundException ex;

    FileNotFoundTask(SaveDownloadedFileTask outer, FileNotFoundException e) {
        this.outer = outer;
        this.ex = e;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, -502, "Image downloadBytes : FileNotFoundException message = " + ex.getMessage(), outer.outer.latch);
    }
}
