/*
 * Started on ThreadExecutor once share permissions are granted. It fetches the share image URL as
 * a bitmap and passes the result to SaveImageCallback.
 */
package com.tortatix.activity.bridge;

import com.tortatix.activity.net.AsyncHttpRequest;

class DownloadImageRunnable implements Runnable {
    final ShareImagePermissionCallback shareCallback;

DownloadImageRunnable(ShareImagePermissionCallback shareRunnable) {
    this.shareCallback = shareRunnable;
}

@Override
public void run() {
    AsyncHttpRequest.fetchBitmap(this.shareCallback.shareInfo.imageUrl, new SaveImageCallback(this));
}
}
