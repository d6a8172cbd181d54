/*
 * Captures the WebView on the thread it was posted to. It then sends the bitmap back to
 * ThreadExecutor, so the save runs off the view's thread.
 */
package com.tortatix.activity.bridge;

import android.graphics.Bitmap;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.ImageUtils;

class CaptureWebViewTask implements Runnable {
    final CaptureTask captureTask;

CaptureWebViewTask(CaptureTask captureRunnable) {
    this.captureTask = captureRunnable;
}

@Override
public void run() {
    Bitmap bitmap = ImageUtils.convertViewToBitmap(this.captureTask.permissionCallback.jsImpl.container.getBrower().getWebView());
    ThreadExecutor.execute(new CaptureResultRunnable(this, bitmap));
}
}
