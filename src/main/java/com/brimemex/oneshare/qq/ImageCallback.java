/*
 * Receives BitmapUtils download results for a QQ share and posts them to the main looper. A bitmap
 * goes to SuccessTask, which continues the share with the stored bundle and type; an error goes to
 * ErrorTask.
 */
package com.brimemex.oneshare.qq;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.image.BitmapUtils;

class ImageCallback implements BitmapUtils.BitmapLoadCallback {
    final Bundle bundle;
    final QQShareHandler handler;
    final int shareType;

    ImageCallback(QQShareHandler handler, Bundle bundle, int shareType) {
        this.handler = handler;
        this.bundle = bundle;
        this.shareType = shareType;
    }

    @Override
    public void onError(Exception e) {
        new Handler(Looper.getMainLooper()).post(new ErrorTask(this, e));
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new SuccessTask(this, bitmap));
    }
}
