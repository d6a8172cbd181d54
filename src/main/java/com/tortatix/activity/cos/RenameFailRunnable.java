/*
 * Posted to the main thread when the temporary image file cannot be renamed to its final name, or
 * is missing afterwards. It reports -502 with the save's key.
 */
package com.tortatix.activity.cos;

class RenameFailRunnable implements Runnable {
    final SaveImageFileRunnable saveRunnable;

    RenameFailRunnable(SaveImageFileRunnable saveImageFileRunnable) {
        this.saveRunnable = saveImageFileRunnable;
    }

    @Override
    public void run() {
        CosUploadDownloadManager.callbackOnFailFor(this.saveRunnable.imageCallback.listener.manager, this.saveRunnable.imageCallback.listener.callback, this.saveRunnable.key, -502, "Image downloadBytes : renameTo fail or file not exists. ", this.saveRunnable.imageCallback.listener.latch);
    }
}
