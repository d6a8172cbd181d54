/*
 * Posted to the main thread after a save succeeds, and reports success through the manager for the
 * listener that started the download.
 */
package com.tortatix.activity.cos;

class DownloadSuccessRunnable implements Runnable {
    final SaveImageFileRunnable saveRunnable;

    DownloadSuccessRunnable(SaveImageFileRunnable saveImageFileRunnable) {
        this.saveRunnable = saveImageFileRunnable;
    }

    @Override
    public void run() {
        // Reports with the save's key and final file path rather than the bean's uuid.
        CosUploadDownloadManager.callbackOnSuccessFor(this.saveRunnable.imageCallback.listener.manager, this.saveRunnable.imageCallback.listener.callback, this.saveRunnable.key, this.saveRunnable.filePath, this.saveRunnable.imageCallback.listener.manager.lock, this.saveRunnable.imageCallback.listener.latch);
    }
}
