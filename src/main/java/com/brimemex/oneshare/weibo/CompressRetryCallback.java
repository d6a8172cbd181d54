/*
 * Finishes the oversized-image path of BitmapCompressCallback. The re-encoded bytes go onto the
 * image object held two owners up, and then the message is sent. On failure the error is logged
 * and reported to ShareManager as image not found.
 */
package com.brimemex.oneshare.weibo;

import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ImageCompressor;
import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.image.ShareErrorCodes;

class CompressRetryCallback implements ImageCompressor.ByteResultCallback {
    final BitmapCompressCallback owner;

    CompressRetryCallback(BitmapCompressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.error("compressBitmap code:" + code + desc);
        ShareManager.INSTANCE.onShareFailed2(
                owner.owner.weiboShare.activity,
                ShareErrorCodes.imageNotFoundCode,
                ShareErrorCodes.imageNotFoundMessage
        );
    }

    @Override
    public void onBytes(byte[] bytes) {
        // The bytes are sent as returned; no second size check follows.
        owner.owner.imageObject.imageData = bytes;
        owner.owner.message.imageObject = owner.owner.imageObject;
        owner.owner.weiboShare.sendMessage(owner.owner.message);
    }
}
