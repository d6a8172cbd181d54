/*
 * Runs on the main looper once a downloaded image arrives: it encodes the bitmap into the image
 * object's data, shrinks the data when the SDK's check rejects it, builds a thumbnail and sends
 * the message through the handler.
 */
package com.brimemex.oneshare.wechat;

import android.graphics.Bitmap;

import com.brimemex.oneshare.image.BitmapUtils;
import com.brimemex.oneshare.image.ImageCompressor;

import java.io.ByteArrayOutputStream;

class ImageSendTask implements Runnable
{
    final ImageLoadCallback callback;
    final Bitmap bitmap;
    ImageSendTask(ImageLoadCallback callback, Bitmap bitmap)
    {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] original = outputStream.toByteArray();

        callback.imageObject.imageData = original;
        // If checkArgs rejects the quality-100 JPEG, the bitmap is recompressed with a
        // 26,214,400-byte (25 MiB) limit. If checkArgs throws, it is recompressed only when the
        // JPEG is longer than that limit.
        try {
            boolean argsResult = callback.imageObject.checkArgs();
            if (!argsResult) {
                byte[] newOriginal = ImageCompressor.compressScaledForShare(bitmap, 1024 * 1024 * 25);
                original = newOriginal;
                callback.imageObject.imageData = newOriginal;
            }
        }
        catch (Exception ex) {
            if (!BitmapUtils.isLessOrEqual(original.length, 1024 * 1024 * 25)) {
                original = ImageCompressor.compressScaledForShare(this.bitmap, 1024 * 1024 * 25);
            }
        }

        byte[] thumbData = ImageCompressor.compressResized(bitmap, 1024 * 32, 500, 500);
        // Needed because the catch path updates only the local array, not imageData.
        callback.imageObject.imageData = original;
        callback.handler.sendMessage(callback.imageObject, "img", thumbData);
    }
}
