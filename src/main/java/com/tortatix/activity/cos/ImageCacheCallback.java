/*
 * Handles the two answers from ImageCache for a DownloadListener lookup. onFileReady hands the
 * given url to downloadImageFromCosFor under the listener's key and cut rule. onFileReadyWithData
 * reports the cached file directly unless the bean asks for a named file path. In that case it
 * reuses a same-length existing file, or creates the directory and starts a WriteFileTask on a
 * background thread that reports later.
 */
package com.tortatix.activity.cos;

import android.text.TextUtils;

import com.tortatix.activity.callback.DownloadCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;

/**
 * Receives the image cache outcome for a DownloadListener request.
 */
class ImageCacheCallback implements DownloadCallBack {
    final DownloadListener listener;
    final String key;
    final String cutRule;

    ImageCacheCallback(DownloadListener listener, String key, String cutRule) {
        this.listener = listener;
        this.key = key;
        this.cutRule = cutRule;
    }

    @Override
    public void onFileReady(String url) {
        Logger.d("UploadAndDownloadManager ImageCacheManager onFail. url = " + url + ", bean.url = " + listener.downloadBean.url);
        // The url from the cache replaces the listener's url argument while the original key and
        // cut rule are kept.
        CosUploadDownloadManager.downloadImageFromCosFor(listener.manager, listener.context, key, url, cutRule, listener.bucketAcl, listener.downloadBean, "", "", listener.callback, listener.latch);
    }

    @Override
    public void onFileReadyWithData(String url, String filePath, byte[] data) {
        Logger.d("UploadAndDownloadManager ImageCacheManager onSucceed.");
        // This fallback key is used only by the write and mkdir-failure paths; both direct success
        // calls below report the bean's uuid instead. If uuid and url are empty, customFileName is
        // used.
        String key = listener.downloadBean.uuid;
        if (TextUtils.isEmpty(key)) {
            key = !TextUtils.isEmpty(url) ? url : listener.downloadBean.customFileName;
        }
        Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. bean.needFilePath = " + listener.downloadBean.needFilePath + ", bean.filePath = " + listener.downloadBean.filePath);
        // A copy is made only when needFilePath is true and a non-empty filePath is given;
        // otherwise the cache's own file path is reported.
        if (listener.downloadBean.needFilePath && !TextUtils.isEmpty(listener.downloadBean.filePath)) {
            //如果有设置文件路径，还需要把文件保存到指定文件位置
            //根据文件路径进行区分
            final String namedFilePath = listener.manager.fileHelper.getLocalFilePath(listener.context, listener.downloadBean.filePath, listener.downloadBean.url);
            File namedFile = new File(namedFilePath);
            File originalFile = new File(filePath);
            Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. namedFile.length() = " + namedFile.length());
            // An existing target whose length equals the cached file's is taken as already
            // written, e.g. both 2048 bytes, so success is reported without writing again.
            if (namedFile.exists() && (namedFile.length() == originalFile.length())) {
                CosUploadDownloadManager.callbackOnSuccessFor(listener.manager, listener.callback, listener.downloadBean.uuid, namedFilePath, data, listener.latch);
            } else {
                Logger.d("UploadAndDownloadManager createOrExistsDir. namedFile.length() = " + namedFile.getParentFile());
                String finalKey = key;
                if (FileUtils.createOrExistsDir(namedFile.getParentFile())) {
                    //在文件目录存在的情况下，写入文件
                    ThreadExecutor.execute(new WriteFileTask(this, namedFilePath, namedFile, data, finalKey));
                } else {
                    // Failing to create the parent directory reports -502 with the target path in
                    // the message.
                    CosUploadDownloadManager.callbackOnFailFor(listener.manager, listener.callback, finalKey, -502, "Image downloadBytes : " + namedFilePath + " mkdir fail.", listener.latch);
                }
            }
        } else {
            CosUploadDownloadManager.callbackOnSuccessFor(listener.manager, listener.callback, listener.downloadBean.uuid, filePath, data, listener.latch);
        }

    }
}
