/*
 * Receives the result of the thumbnail download that shareWebpage starts and posts it to the main
 * looper: a bitmap becomes a WebpageImageTask that sends the webpage, and an error becomes a
 * WebpageErrorTask that reports it.
 */
package com.brimemex.oneshare.wechat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.image.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

class WebpageLoadCallback implements BitmapUtils.BitmapLoadCallback
{
    final WXWebpageObject webpageObject;
    final WeChatShareHandler handler;

    WebpageLoadCallback(WeChatShareHandler handler, WXWebpageObject webpageObject)
    {
        this.handler = handler;
        this.webpageObject = webpageObject;
    }

    @Override
    public void onBitmap(final Bitmap bitmap) {
        (new Handler(Looper.getMainLooper())).post(new WebpageImageTask(this, bitmap));
    }

    @Override
    public void onError(final Exception e) {
        (new Handler(Looper.getMainLooper())).post(new WebpageErrorTask(this, e));
    }
}
