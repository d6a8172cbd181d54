/*
 * Finishes a resolved-URL download after ImageCache has stored the bytes asynchronously, reading
 * request state from DownloadBytesCallback. It reports only when no file path was requested;
 * otherwise it does nothing, and the file-writing task sends the result.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.callback.UploadCallBack;
import com.tortatix.activity.utils.Logger;

import java.io.File;

class ImageCacheSaveCallback implements UploadCallBack {
    final DownloadBytesCallback outer;
    // When a file path was given, SaveDownloadedFileTask reports the result instead.
    final boolean hasFilePath;

    ImageCacheSaveCallback(DownloadBytesCallback outer, boolean hasFilePath) {
        this.outer = outer;
        this.hasFilePath = hasFilePath;
    }

    @Override
    public void onStatus(String status, String error) {
        // A cache status report counts as failure -502, but only when no file path was requested.
        if (!hasFilePath) {
            CosUploadDownloadManager.callbackOnFailFor(outer.manager, outer.callback, outer.uuid, -502, "ImageCacheManager cache fail, ImageCacheManager : " + error, outer.latch);
        }
    }

    @Override
    public void onSuccess(String fileNameIdentify, String filePath, byte[] fileBytes) {
        if (!hasFilePath) {
            // The cache's path is returned only when a file exists at it; a missing file becomes
            // failure -502.
            if (new File(filePath).exists()) {
                CosUploadDownloadManager.callbackOnSuccessFor(outer.manager, outer.callback, outer.uuid, filePath, outer.manager.lock, outer.latch);
            } else {
                Logger.d("UploadAndDownloadManager ImageCacheManager cache fail");
                CosUploadDownloadManager.callbackOnFailFor(outer.manager, outer.callback, outer.uuid, -502, "ImageCacheManager cache fail", outer.latch);
            }
        }
    }
}
