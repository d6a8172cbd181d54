/*
 * Receives the result of downloading a share image and posts it to the main looper. Success
 * becomes an ImageDataTask and failure an ImageErrorTask. Building the message and reporting
 * errors therefore run on the main thread, whatever thread delivered the callback.
 */
package com.brimemex.oneshare.weibo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.image.BitmapUtils;
import com.sina.weibo.sdk.api.ImageObject;

class ImageObjectCallback implements BitmapUtils.BitmapLoadCallback {
    final ImageObject imageObject;
    final WeiboShare weiboShare;

    ImageObjectCallback(WeiboShare weiboShare, ImageObject imageObject) {
        this.weiboShare = weiboShare;
        this.imageObject = imageObject;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new ImageDataTask(
                this,
                bitmap
        ));
    }

    @Override
    public void onError(Exception exception) {
        new Handler(Looper.getMainLooper()).post(new ImageErrorTask(
                this,
                exception
        ));
    }
}
