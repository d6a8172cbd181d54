/*
 * Receives the result of the bitmap download that shareImage starts and hands it to the main
 * looper, whatever thread calls it: a bitmap becomes an ImageSendTask that fills the shared
 * WXImageObject and sends it, and an error becomes an ImageErrorTask.
 */
package com.brimemex.oneshare.wechat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.image.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

class ImageLoadCallback implements BitmapUtils.BitmapLoadCallback
{
    final WeChatShareHandler handler;
    final WXImageObject imageObject;

    ImageLoadCallback(WeChatShareHandler handler, WXImageObject imageObject)
    {
        this.handler = handler;
        this.imageObject = imageObject;
    }

    @Override
    public void onBitmap(final Bitmap sourceBitmap) {
        (new Handler(Looper.getMainLooper())).post(new ImageSendTask(this, sourceBitmap));
    }

    @Override
    public void onError(final Exception e) {
        (new Handler(Looper.getMainLooper())).post(new ImageErrorTask(this, e) );
    }
}
