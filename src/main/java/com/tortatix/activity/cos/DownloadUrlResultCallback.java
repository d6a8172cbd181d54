/*
 * Receives the outcome of resolving a download URL and, on success, starts the byte download
 * through CosManager with DownloadByNameCallback as the listener. The fields carry the request
 * context across this asynchronous hop, and DownloadByNameCallback reads manager, bean, callback,
 * uuid, cacheKey and latch from here. Failures at this stage go straight to the caller's callback
 * when one is set, not through the manager's failure helper.
 */
package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosManager;

import java.util.concurrent.CountDownLatch;

class DownloadUrlResultCallback implements CosSignatureProvider.UrlCallback {
    final CosUploadDownloadManager manager;
    final ICosDownloadCallback callback;
    final String uuid;
    final Context context;
    final int downloadType;
    final CosDownloadBean bean;
    final String folder;
    final String subFolder;
    final String fileName;
    final String cacheKey;
    final CountDownLatch latch;

    DownloadUrlResultCallback(CosUploadDownloadManager manager, ICosDownloadCallback callback, String uuid, Context context, int downloadType, CosDownloadBean bean, String folder, String subFolder, String fileName, String cacheKey, CountDownLatch latch) {
        this.manager = manager;
        this.callback = callback;
        this.uuid = uuid;
        this.context = context;
        this.downloadType = downloadType;
        this.bean = bean;
        this.folder = folder;
        this.subFolder = subFolder;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.latch = latch;
    }

    @Override
    public void onFail(int errCode, String errorMsg) {
        if (callback != null) {
            callback.onFail(bean.uuid, errCode, errorMsg);
        }
    }

    @Override
    public void onResult(String resultUrl) {
        // A null or empty URL counts as a failure with code -501, and nothing is downloaded.
        if (TextUtils.isEmpty(resultUrl)) {
            if (callback != null) {
                callback.onFail(uuid, -501, "getDownloadUrl error.");
            }
        } else {
            Logger.d("UploadAndDownloadManager downloadImageFromCos businessType downloadBytes start. ");
            // Download parameters are built from the download type, the bean's business type and
            // the folder pair, and the file is fetched by fileName from the resolved URL.
            CosManager.getInstance().downloadBytes(context,
                    CosUploadDownloadManager.buildDownloadParamFor(manager, context, downloadType, bean.businessType, folder, subFolder),
                    resultUrl,
                    fileName, new DownloadByNameCallback(this));
        }
    }
}
