/*
 * Receives the result of downloading a web page thumbnail and posts it to the main looper. Success
 * becomes a ThumbDataTask and failure a ThumbErrorTask. Either the page is completed and sent, or
 * the error is reported, on that thread.
 */
package com.brimemex.oneshare.weibo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.image.BitmapUtils;
import com.sina.weibo.sdk.api.WebpageObject;

class WebpageThumbCallback implements BitmapUtils.BitmapLoadCallback {
    final WeiboShare weiboShare;
    final WebpageObject webpageObject;

    WebpageThumbCallback(
            WeiboShare weiboShare,
            WebpageObject webpageObject
    ) {
        this.weiboShare = weiboShare;
        this.webpageObject = webpageObject;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new ThumbDataTask(this, bitmap));
    }

    @Override
    public void onError(Exception exception) {
        new Handler(Looper.getMainLooper()).post(new ThumbErrorTask(this, exception));
    }
}
