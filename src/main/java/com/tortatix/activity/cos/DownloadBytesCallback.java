/*
 * Receives the bytes of a download made against an already resolved URL and turns them into the
 * caller's result. With needFilePath false, the bytes are cached synchronously and returned
 * directly. With it true, they are cached asynchronously, and when the bean also names a filePath,
 * a SaveDownloadedFileTask writes them to disk on a worker thread and reports the path itself. The
 * fields hold the request context that SaveDownloadedFileTask, ImageCacheSaveCallback and the
 * result tasks read back through this object.
 */
package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.cache.ImageCache;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;

import java.io.File;
import java.util.concurrent.CountDownLatch;

class DownloadBytesCallback extends CosTaskCallBack<byte[]> {
    final CosUploadDownloadManager manager;
    final CosDownloadBean bean;
    final Context context;
    final ICosDownloadCallback callback;
    final String uuid;
    /**
     * Handed to each success and failure helper call made in this file.
     */
    final CountDownLatch latch;
    final String cacheKey;

    DownloadBytesCallback(CosUploadDownloadManager manager, CosDownloadBean bean, Context context, ICosDownloadCallback callback, String uuid, CountDownLatch latch, String cacheKey) {
        this.manager = manager;
        this.bean = bean;
        this.context = context;
        this.callback = callback;
        this.uuid = uuid;
        this.latch = latch;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(byte[] downloadResult) {
        Logger.d("UploadAndDownloadManager CosRequestQueue resultUrl onSuccess bytes = " + downloadResult + ", needFilePath = " + bean.needFilePath + ", bean.filePath = " + bean.filePath);
        if (downloadResult != null && downloadResult.length > 0) {
            if (bean.needFilePath) {
                // Computed once and shared with ImageCacheSaveCallback, so that when a file path
                // exists the cache callback stays silent and the file-writing task reports
                // instead.
                boolean hasFilePath = !TextUtils.isEmpty(bean.filePath);
                if (hasFilePath) {
                    // The file helper derives the final local path from the requested path and the
                    // source URL.
                    String namedFilePath = manager.fileHelper.getLocalFilePath(context, bean.filePath, bean.url);
                    File targetFile = new File(namedFilePath);
                    Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. namedFilePath = " + namedFilePath);
                    // The parent directory must exist before the worker writes the temporary file
                    // beside the target.
                    if (FileUtils.createOrExistsDir(targetFile.getParentFile())) {
                        ThreadExecutor.execute(new SaveDownloadedFileTask(this, namedFilePath, targetFile, downloadResult));
                    } else {
                        CosUploadDownloadManager.callbackOnFailFor(manager, callback, uuid, -502, "Image downloadBytes : " + namedFilePath + " mkdir fail.", latch);
                    }
                }
                // The bytes are cached even when a file is also written, and the cache callback is
                // told about hasFilePath so it knows whether to report.
                ImageCache.getInstance().putAsync(cacheKey, downloadResult, new ImageCacheSaveCallback(this, hasFilePath));
            } else {
                ImageCache.getInstance().put(cacheKey, downloadResult);
                CosUploadDownloadManager.callbackOnSuccessFor(manager, callback, uuid, "", downloadResult, latch);
            }
        } else {
            CosUploadDownloadManager.callbackOnFailFor(manager, callback, uuid, -502, "downloadResult is wrong", latch);
        }
    }

    @Override
    public void onFail(int i, String s) {
        Logger.e("UploadAndDownloadManager CosRequestQueue resultUrl onFail i = " + i + ", s = " + s);
        CosUploadDownloadManager.callbackOnFailFor(manager, callback, uuid, i, "CosManager.downloadBytes resultUrl onFail, cos : " + s, latch);
    }

    @Override
    public void onProgress(long complete, long target) {
        Logger.e("UploadAndDownloadManager CosManager downloadImageFromCos onProgress complete = " + complete + ", target = " + target + ", uuid = " + uuid);
    }
}
