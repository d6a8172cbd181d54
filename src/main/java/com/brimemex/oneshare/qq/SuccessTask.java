/*
 * Main-thread continuation of a downloaded QQ share image: it hands the bitmap, the kept bundle
 * and the share type to shareBitmapToQQ.
 */
package com.brimemex.oneshare.qq;

import android.graphics.Bitmap;

class SuccessTask implements Runnable {
    final Bitmap bitmap;
    final ImageCallback callback;

    SuccessTask(ImageCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.handler.shareBitmapToQQ(callback.bundle, bitmap, callback.shareType);
    }
}
