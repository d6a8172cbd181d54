/*
 * Gets the Uri of the saved share image and passes the final share step to jsImpl.runInBackground.
 */
package com.tortatix.activity.bridge;

import android.net.Uri;

import com.tortatix.activity.utils.ImageUtils;

class ShareUriCallback implements ImageUtils.OnSaveListener {
    final SaveImageCallback saveCallback;

ShareUriCallback(SaveImageCallback shareSaveCallback) {
    this.saveCallback = shareSaveCallback;
}

@Override
public void onSaved(Uri uri) {
    this.saveCallback.downloadRunnable.shareCallback.jsImpl.runInBackground(new ShareUriRunnable(this, uri));
}
}
