/*
 * Posted to the main thread when the temporary file for a downloaded image cannot be opened for
 * writing. It reports -502 to the listener's callback with the save's key and the exception
 * message.
 */
package com.tortatix.activity.cos;

import java.io.FileNotFoundException;

class FileNotFoundRunnable implements Runnable {
    final SaveImageFileRunnable saveRunnable;
    final FileNotFoundException exception;

    FileNotFoundRunnable(SaveImageFileRunnable saveImageFileRunnable, FileNotFoundException fileNotFoundException) {
        this.saveRunnable = saveImageFileRunnable;
        this.exception = fileNotFoundException;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(this.saveRunnable.imageCallback.listener.manager, this.saveRunnable.imageCallback.listener.callback, this.saveRunnable.key, -502, "Image downloadBytes : FileNotFoundException message = " + this.exception.getMessage(), this.saveRunnable.imageCallback.listener.latch);
    }
}
