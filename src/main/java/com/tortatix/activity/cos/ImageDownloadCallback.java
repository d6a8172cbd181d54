/*
 * Receives the cache lookup result for one image download and decides how it finishes. When only
 * an address comes back, it starts the manager's COS download. When cached data arrives, it either
 * reports the cached file directly or copies the bytes to the bean's requested path using
 * SaveImageFileRunnable on a worker thread. Each path ends in a success or failure report through
 * the manager, which also receives the listener's latch.
 */
package com.tortatix.activity.cos;

import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.callback.DownloadCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;

class ImageDownloadCallback implements DownloadCallBack {
    final DownloadKeyListener listener;
    final String cacheKey;
    final String localPath;

    ImageDownloadCallback(DownloadKeyListener downloadKeyListener, String str, String str2) {
        this.listener = downloadKeyListener;
        this.cacheKey = str;
        this.localPath = str2;
    }

    @Override
    public void onFileReady(String str) {
        // Passes along the listener's bucket ACL, bean, target path, name, callback and latch, so
        // the COS download can finish the same request.
        Logger.d("UploadAndDownloadManager ImageCacheManager onFail. url = " + str + ", bean.url = " + this.listener.downloadBean.url);
        CosUploadDownloadManager.downloadImageFromCosFor(this.listener.manager, this.listener.context, this.cacheKey, str, this.localPath, this.listener.bucketAcl, this.listener.downloadBean, this.listener.filePath, this.listener.fileName, this.listener.callback, this.listener.latch);
    }

    @Override
    public void onFileReadyWithData(String str, String str2, byte[] bArr) {
        Logger.d("UploadAndDownloadManager ImageCacheManager onSucceed.");
        // Prefer the bean's uuid, then the given name, then the custom file name
        String str3 = this.listener.downloadBean.uuid;
        // For example, an empty uuid and an empty name fall back to the custom file name.
        if (TextUtils.isEmpty(str3)) {
            str3 = TextUtils.isEmpty(str) ? this.listener.downloadBean.customFileName : str;
        }
        Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. bean.needFilePath = " + this.listener.downloadBean.needFilePath + ", bean.filePath = " + this.listener.downloadBean.filePath);
        CosDownloadBean cosDownloadBean = this.listener.downloadBean;
        if (cosDownloadBean.needFilePath && !TextUtils.isEmpty(cosDownloadBean.filePath)) {
            String str4 = this.listener.manager.fileHelper.getLocalFilePath(this.listener.context, cosDownloadBean.filePath, cosDownloadBean.url);
            File file = new File(str4);
            File file2 = new File(str2);
            Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. namedFile.length() = " + file.length());
            // exists() is checked because length() is 0 for a missing file. A copy the same size
            // as the cached file counts as already saved and is reported without writing.
            if (file.exists() && file.length() == file2.length()) {
                CosUploadDownloadManager.callbackOnSuccessFor(this.listener.manager, this.listener.callback, this.listener.downloadBean.uuid, str2, bArr, this.listener.latch);
            } else {
                Logger.d("UploadAndDownloadManager createOrExistsDir. namedFile.length() = " + file.getParentFile());
                // The parent directory must exist before the save task writes its temporary file
                // next to the target. If it cannot be made, -502 is reported under the chosen key.
                if (FileUtils.createOrExistsDir(file.getParentFile())) {
                    ThreadExecutor.execute(new SaveImageFileRunnable(this, str4, file, bArr, str3));
                } else {
                    CosUploadDownloadManager.callbackOnFailFor(this.listener.manager, this.listener.callback, str3, -502, "Image downloadBytes : " + str4 + " mkdir fail.", this.listener.latch);
                }
            }
            return;
        }
        CosUploadDownloadManager.callbackOnSuccessFor(this.listener.manager, this.listener.callback, this.listener.downloadBean.uuid, str2, bArr, this.listener.latch);
    }
}
