/*
 * Receives the downloaded share image and writes it to the album under a unique file name. The
 * resulting Uri is then passed to ShareUriCallback.
 */
package com.tortatix.activity.bridge;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tortatix.activity.net.ResponseCallback;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.ImageUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;

class SaveImageCallback implements ResponseCallback<Bitmap> {
    final DownloadImageRunnable downloadRunnable;

SaveImageCallback(DownloadImageRunnable saveImageRunnable) {
    this.downloadRunnable = saveImageRunnable;
}

@Override
public void onResult(Bitmap bitmap) {
    if (bitmap != null) {
        String name = this.downloadRunnable.shareCallback.shareInfo.imageUrl;
        if (name.contains("?")) {
            name = name.substring(0, name.lastIndexOf("?"));
        }

        name = name.substring(name.lastIndexOf("/") + 1);
        Bitmap.CompressFormat mediaCompressFormat = Bitmap.CompressFormat.JPEG;
        // The extension check ignores case, so "pic.PNG" selects PNG. Any other name selects JPEG,
        // including an empty one from a URL that ends in '/'.
        if (!TextUtils.isEmpty(name) && name.toLowerCase().endsWith(".png")) {
            mediaCompressFormat = Bitmap.CompressFormat.PNG;
        }

        Logger.d("actSDKShare onResponse name = " + name);
        // The millisecond prefix, as in "<millis>_pic.PNG", keeps repeated shares of the same URL
        // from using one name.
        name = System.currentTimeMillis() + "_" + name;
        File downloadFile = ImageUtils.getFilesDirFile(this.downloadRunnable.shareCallback.jsImpl.container.getCurrentActivity(), "savePhoto", name);
        // Any file already at the target path is removed before the new save writes there.
        FileUtils.deleteFile(downloadFile);
        Logger.d("actSDKShare onResponse downloadFile = " + downloadFile);
        ImageUtils.saveBitmapToAlbum(this.downloadRunnable.shareCallback.jsImpl.container.getCurrentActivity(), bitmap, mediaCompressFormat, downloadFile, true, new ShareUriCallback(this));
    }

}

@Override
public void onError(Throwable t) {
    Logger.e("actSDKShare savePhoto onError.");
}
}
