/*
 * Runs on the main thread once a downloaded bitmap arrives. It compresses the bitmap into the
 * image object's data and sends the share message.
 */
package com.brimemex.oneshare.weibo;

import android.graphics.Bitmap;

import com.brimemex.oneshare.image.ImageCompressor;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

class ImageDataTask implements Runnable {
    final ImageObjectCallback owner;
    final Bitmap bitmap;

    ImageDataTask(
            ImageObjectCallback owner,
            Bitmap bitmap
    ) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.imageObject.imageData = ImageCompressor.compressScaledForShare(
                bitmap,
                10485760
        );
        // The field is read when the task runs, so it holds whatever message the latest share()
        // call installed.
        WeiboMultiMessage multiMessage = owner.weiboShare.shareMessage;
        multiMessage.imageObject = owner.imageObject;
        owner.weiboShare.sendMessage(multiMessage);
    }
}
