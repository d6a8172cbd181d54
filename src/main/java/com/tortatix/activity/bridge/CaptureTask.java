/*
 * Captures the browser's WebView into a bitmap on the executor thread and saves it. If the direct
 * capture throws, it retries by posting CaptureWebViewTask to the WebView. That task captures on
 * the view's thread and hands the bitmap back through CaptureResultRunnable.
 */
package com.tortatix.activity.bridge;

import android.graphics.Bitmap;

import com.tortatix.activity.utils.ImageUtils;

import org.json.JSONObject;

class CaptureTask implements Runnable {
    final CapturePermissionCallback permissionCallback;
    final boolean flag;
    final JSONObject result;

CaptureTask(CapturePermissionCallback captureRunnable, boolean flag, JSONObject result) {
    this.permissionCallback = captureRunnable;
    this.flag = flag;
    this.result = result;
}

@Override
public void run() {
    Bitmap bitmap = null;

    try {
        bitmap = ImageUtils.convertViewToBitmap(this.permissionCallback.jsImpl.container.getBrower().getWebView());
    } catch (Exception e) {
        // The browser and WebView are checked again because a lookup may have been what threw. If
        // either is now null, no retry is posted and nothing is reported.
        if (this.permissionCallback.jsImpl.container.getBrower() != null && this.permissionCallback.jsImpl.container.getBrower().getWebView() != null) {
            // View.post queues the retry on the view's UI thread, so this method returns before
            // that capture happens.
            this.permissionCallback.jsImpl.container.getBrower().getWebView().post(new CaptureWebViewTask(this));
        }
    }

    // After an exception, bitmap is still null, so saving happens only through the posted retry
    // and never twice.
    if (bitmap != null) {
        this.permissionCallback.jsImpl.saveCapturedBitmap(this.flag, bitmap, this.permissionCallback.captureInfo, this.result, this.permissionCallback.callback);
    }

}
}
