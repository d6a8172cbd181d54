/*
 * Starts the pre-Android R path for images inside the app's private files or cache directory. Once
 * BitmapUtils has decoded the file, the bitmap is encoded and handed to BitmapCompressCallback
 * with this object. That chain writes into this object's fields before sending. A decode failure
 * is logged and reported as image not found.
 */
package com.brimemex.oneshare.weibo;

import android.graphics.Bitmap;

import com.brimemex.oneshare.image.BitmapUtils;
import com.brimemex.oneshare.image.ImageCompressor;
import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ShareErrorCodes;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

class FileBitmapCallback implements BitmapUtils.BitmapFileCallback {

    final WeiboShare weiboShare;
    final ImageObject imageObject;
    final WeiboMultiMessage message;

    FileBitmapCallback(
        WeiboShare weiboShare,
        ImageObject imageObject,
        WeiboMultiMessage message
    ) {
        this.weiboShare = weiboShare;
        this.imageObject = imageObject;
        this.message = message;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.error("fileToBitmap code:" + code + desc);
        ShareManager.INSTANCE.onShareFailed2(
                weiboShare.activity,
                ShareErrorCodes.imageNotFoundCode,
                ShareErrorCodes.imageNotFoundMessage
        );
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The bitmap also goes along so that an oversized result can be re-encoded from it.
        ImageCompressor.toPngBytes(bitmap, new BitmapCompressCallback(
                this,
                bitmap
        ));
    }
}
