/*
 * Reports on the main thread an IOException raised while saving the downloaded file, sending code
 * -502 and the exception message through the failure helper.
 */
package com.tortatix.activity.cos;

import java.io.IOException;

class IoExceptionTask implements Runnable {
    final SaveDownloadedFileTask outer;
    final IOException ex;

    IoExceptionTask(SaveDownloadedFileTask outer, IOException e) {
        this.outer = outer;
        this.ex = e;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, -502, "Image downloadBytes : IOException message = " + ex.getMessage(), outer.outer.latch);
    }
}
