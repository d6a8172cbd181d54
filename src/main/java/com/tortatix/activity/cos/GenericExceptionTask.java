/*
 * Reports on the main thread any other exception from saving a downloaded file, as code -502
 * carrying the exception message, through the manager's failure helper.
 */
package com.tortatix.activity.cos;

class GenericExceptionTask implements Runnable {
    final SaveDownloadedFileTask outer;
    final Exception ex;

    GenericExceptionTask(SaveDownloadedFileTask outer, Exception e) {
        this.outer = outer;
        this.ex = e;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, -502, "Image downloadBytes : Exception message = " + ex.getMessage(), outer.outer.latch);
    }
}
