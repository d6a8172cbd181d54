/*
 * Builds a thumbnail from a downloaded bitmap, with 32,768, 500 and 500 as compression bounds, and
 * sends the callback's webpage object through the handler on the main looper.
 */
package com.brimemex.oneshare.wechat;

import android.graphics.Bitmap;

import com.brimemex.oneshare.image.ImageCompressor;

class WebpageImageTask implements Runnable
{
    final WebpageLoadCallback callback;
    final Bitmap bitmap;
    WebpageImageTask(WebpageLoadCallback callback, Bitmap bitmap)
    {
        this.callback = callback;
        this.bitmap = bitmap;
    }
    @Override
    public void run()
    {
        byte[] thumbData = ImageCompressor.compressResized(this.bitmap, 1024 * 32, 500, 500);
        callback.handler.sendMessage(callback.webpageObject, "webpage", thumbData);
    }
}
