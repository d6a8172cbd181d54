/*
 * Last step of the image share. It calls ShareUtils.shareImage with the saved Uri.
 */
package com.tortatix.activity.bridge;

import android.net.Uri;

import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ShareUtils;

class ShareUriRunnable implements Runnable {
    final ShareUriCallback uriCallback;
    final Uri uri;

ShareUriRunnable(ShareUriCallback shareUriCallback, Uri uri) {
    this.uriCallback = shareUriCallback;
    this.uri = uri;
}

@Override
public void run() {
    Logger.d("actSDKShare onResponse uri = " + this.uri);
    // The activity, title, content and extra come from ShareImagePermissionCallback, reached
    // through ShareUriCallback, SaveImageCallback and DownloadImageRunnable.
    ShareUtils.shareImage(this.uriCallback.saveCallback.downloadRunnable.shareCallback.activity, this.uriCallback.saveCallback.downloadRunnable.shareCallback.shareInfo.title, this.uri, this.uriCallback.saveCallback.downloadRunnable.shareCallback.shareInfo.content, this.uriCallback.saveCallback.downloadRunnable.shareCallback.shareInfo.extra);
}
}
