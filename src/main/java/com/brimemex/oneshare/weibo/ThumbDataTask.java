/*
 * Runs on the main thread with a downloaded thumbnail bitmap. It compresses the bitmap, passing
 * 32768 and a 500 by 500 size, into the web page object's thumbnail data. It then attaches the
 * page as the media object and sends.
 */
package com.brimemex.oneshare.weibo;

import android.graphics.Bitmap;

import com.brimemex.oneshare.image.ImageCompressor;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

class ThumbDataTask implements Runnable {
    final WebpageThumbCallback owner;
    final Bitmap bitmap;

    ThumbDataTask(
            WebpageThumbCallback owner,
            Bitmap bitmap
    ) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.webpageObject.thumbData = ImageCompressor.compressResized(
                bitmap,
                32768,
                500,
                500
        );
        // The field is read at run time, so a share() call made in between supplies a newer
        // message.
        WeiboMultiMessage multiMessage = owner.weiboShare.shareMessage;
        multiMessage.mediaObject = owner.webpageObject;
        owner.weiboShare.sendMessage(multiMessage);
    }
}
