/*
 * Posted to the main thread when writing a downloaded image's temporary file fails with an I/O
 * error. It reports -502 to the listener's callback with the save's key and the exception message.
 */
package com.tortatix.activity.cos;

import java.io.IOException;

class IoErrorRunnable implements Runnable {
    final SaveImageFileRunnable saveRunnable;
    final IOException exception;

    IoErrorRunnable(SaveImageFileRunnable saveImageFileRunnable, IOException iOException) {
        this.saveRunnable = saveImageFileRunnable;
        this.exception = iOException;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(this.saveRunnable.imageCallback.listener.manager, this.saveRunnable.imageCallback.listener.callback, this.saveRunnable.key, -502, "Image downloadBytes : IOException message = " + this.exception.getMessage(), this.saveRunnable.imageCallback.listener.latch);
    }
}
