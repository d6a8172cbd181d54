/*
 * Finishes a download-by-name whose caller wants a file path, once ImageCache has stored the bytes
 * asynchronously. It reaches the request state through DownloadByNameCallback and that object's
 * outer URL callback.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.callback.UploadCallBack;
import com.tortatix.activity.utils.Logger;

import java.io.File;

class ImageCacheResultCallback implements UploadCallBack {
    final DownloadByNameCallback outer;

    ImageCacheResultCallback(DownloadByNameCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onStatus(String status, String error) {
        // Any status report from the cache is treated as a failure, with code -502 and the cache's
        // error text.
        CosUploadDownloadManager.callbackOnFailFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, -502, "ImageCacheManager cache fail, ImageCacheManager : " + error, outer.outer.latch);
    }

    @Override
    public void onSuccess(String fileNameIdentify, String filePath, byte[] fileBytes) {
        // The path the cache reports is returned only if a file really exists there; otherwise the
        // request fails with -502.
        if (new File(filePath).exists()) {
            CosUploadDownloadManager.callbackOnSuccessFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, filePath, outer.outer.manager.lock, outer.outer.latch);
        } else {
            Logger.d("UploadAndDownloadManager ImageCacheManager cache fail");
            CosUploadDownloadManager.callbackOnFailFor(outer.outer.manager, outer.outer.callback, outer.outer.uuid, -502, "ImageCacheManager cache fail", outer.outer.latch);
        }
    }
}
