/*
 * Takes the first encoding of a bitmap loaded from a local file and does one of two things. At or
 * under 1 MB it sends the bytes. Above that it starts one lower-quality re-encode, and
 * CompressRetryCallback sends that result. Encoding errors are logged and reported to ShareManager
 * as image not found.
 */
package com.brimemex.oneshare.weibo;

import android.graphics.Bitmap;

import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ImageCompressor;
import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.image.ShareErrorCodes;

class BitmapCompressCallback implements ImageCompressor.CompressCallback {
    /**
     * Supplies the activity, image object and message that the bytes are written into before
     * sending.
     */
    final FileBitmapCallback owner;
    final Bitmap bitmap;

    BitmapCompressCallback(
            FileBitmapCallback owner,
            Bitmap bitmap
    ) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.error("getBytesByBitmap code:" + code + desc);
        ShareManager.INSTANCE.onShareFailed2(
                owner.weiboShare.activity,
                ShareErrorCodes.imageNotFoundCode,
                ShareErrorCodes.imageNotFoundMessage
        );
    }

    @Override
    public void onBytes(byte[] bytes) {
        if (bytes != null && bytes.length > 1048576) {
            // 超过 1MB 时按比例降低质量重新压缩
            int quality = 1048576 * 100 / bytes.length;
            ImageCompressor.compressJpegToCallback(
                    bitmap,
                    quality,
                    new CompressRetryCallback(this)
            );
        } else {
            // Null bytes, or at most 1048576 bytes, are attached and sent unchanged.
            owner.imageObject.imageData = bytes;
            owner.message.imageObject = owner.imageObject;
            owner.weiboShare.sendMessage(owner.message);
        }

    }
}
