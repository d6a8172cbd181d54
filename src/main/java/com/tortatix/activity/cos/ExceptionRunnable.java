/*
 * Posted to the main thread when saving a downloaded image throws an unexpected exception. It
 * reports -502 to the listener's callback with the save's key and the exception message.
 */
package com.tortatix.activity.cos;

class ExceptionRunnable implements Runnable {
    final SaveImageFileRunnable saveRunnable;
    final Exception exception;

    ExceptionRunnable(SaveImageFileRunnable saveImageFileRunnable, Exception exception) {
        this.saveRunnable = saveImageFileRunnable;
        this.exception = exception;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(this.saveRunnable.imageCallback.listener.manager, this.saveRunnable.imageCallback.listener.callback, this.saveRunnable.key, -502, "Image downloadBytes : Exception message = " + this.exception.getMessage(), this.saveRunnable.imageCallback.listener.latch);
    }
}
