/*
 * Handles the byte download started by DownloadUrlResultCallback once a download URL is known, and
 * reads the request state through that outer object. Non-empty bytes go into ImageCache in one of
 * two ways: synchronously with an immediate byte result, or, when the bean asks for a file path,
 * asynchronously with ImageCacheResultCallback reporting the path. Empty data or a transfer
 * failure is reported through the failure helper.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.cache.ImageCache;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;

class DownloadByNameCallback extends CosTaskCallBack<byte[]> {
    final DownloadUrlResultCallback outer;

    DownloadByNameCallback(DownloadUrlResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(byte[] downloadResult) {
        Logger.d("UploadAndDownloadManager CosRequestQueue businessType onSuccess bytes = " + downloadResult + ", needFilePath = " + outer.bean.needFilePath);
        // Null and zero-length arrays are treated alike and reported as error -502.
        if (downloadResult != null && downloadResult.length > 0) {
            if (outer.bean.needFilePath) {
                ImageCache.getInstance().putAsync(outer.cacheKey, downloadResult, new ImageCacheResultCallback(this));
            } else {
                ImageCache.getInstance().put(outer.cacheKey, downloadResult);
                CosUploadDownloadManager.callbackOnSuccessFor(outer.manager, outer.callback, outer.uuid, "", downloadResult, outer.latch);
            }
        } else {
            CosUploadDownloadManager.callbackOnFailFor(outer.manager, outer.callback, outer.uuid, -502, "downloadResult is wrong", outer.latch);
        }
    }

    @Override
    public void onFail(int i, String s) {
        Logger.e("UploadAndDownloadManager CosRequestQueue businessType onFail i = " + i + ", s = " + s);
        // The SDK's error code is passed through unchanged, and the SDK message is appended to the
        // text.
        CosUploadDownloadManager.callbackOnFailFor(outer.manager, outer.callback, outer.uuid, i, "CosManager.downloadBytes uniFileName onFail, cos : " + s, outer.latch);
    }
}
