/*
 * Second half of the fallback capture path. It carries a bitmap that CaptureWebViewTask took on
 * the view's thread back onto the executor, where it is saved.
 */
package com.tortatix.activity.bridge;

import android.graphics.Bitmap;

class CaptureResultRunnable implements Runnable {
    final CaptureWebViewTask webViewTask;
    final Bitmap bitmap;

CaptureResultRunnable(CaptureWebViewTask webViewRunnable, Bitmap bitmap) {
    this.webViewTask = webViewRunnable;
    this.bitmap = bitmap;
}

@Override
public void run() {
    // A null capture ends the chain here and no reply is sent.
    if (this.bitmap != null) {
        // Reaches flag, captureInfo, the shared result and the JS callback through
        // CaptureWebViewTask, then CaptureTask, then CapturePermissionCallback.
        this.webViewTask.captureTask.permissionCallback.jsImpl.saveCapturedBitmap(this.webViewTask.captureTask.flag, this.bitmap, this.webViewTask.captureTask.permissionCallback.captureInfo, this.webViewTask.captureTask.result, this.webViewTask.captureTask.permissionCallback.callback);
    }

}
}
