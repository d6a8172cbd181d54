/*
 * Picks the storage key for a finished key request and then fetches the image, carrying a target
 * file path and name through to the download. onSuccess takes a non-empty result as the key.
 * Otherwise it uses the bean's url, or customFileName when url is empty, and adds the bean's cut
 * rule only when useCut is set. With bucketAcl 0 the key goes to ImageCache with an
 * ImageDownloadCallback; any other value calls downloadImageFromCosFor directly. The calling
 * thread then waits on the shared latch for up to 10 seconds, and onError reports code -503 to the
 * manager with that same latch.
 */
package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.cache.ImageCache;
import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.net.CosRequestQueue;
import com.tortatix.activity.utils.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class DownloadKeyListener implements CosRequestQueue.RequestCallback {

    final CosUploadDownloadManager manager;
    final CosDownloadBean downloadBean;
    final boolean useCut;
    final int bucketAcl;
    final Context context;
    final ICosDownloadCallback callback;
    final CountDownLatch latch;
    final String filePath;
    final String fileName;

    DownloadKeyListener(CosUploadDownloadManager manager, CosDownloadBean downloadBean, boolean useCut, int bucketAcl, Context context, ICosDownloadCallback callback, CountDownLatch latch, String filePath, String fileName) {
        this.manager = manager;
        this.downloadBean = downloadBean;
        this.useCut = useCut;
        this.bucketAcl = bucketAcl;
        this.context = context;
        this.callback = callback;
        this.latch = latch;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(String result) {
        Logger.d("UploadAndDownloadManager ImageCacheManager onSuccess. result = " + result);
        String key;
        // The cut rule stays empty whenever the request returned a key, so a returned key never
        // gets a cut rule; for example, result "abc" gives key "abc" and cutRule "".
        String cutRule = "";
        if (TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(downloadBean.url)) {
                key = downloadBean.url;
                if (useCut) {
                    if (!TextUtils.isEmpty(downloadBean.cutRule)) {
                        cutRule = downloadBean.cutRule;
                    }
                }
            } else {
                key = downloadBean.customFileName;
                if (useCut) {
                    if (!TextUtils.isEmpty(downloadBean.cutRule)) {
                        cutRule = downloadBean.cutRule;
                    }
                }
            }
        } else {
            key = result;
        }
        Logger.d("UploadAndDownloadManagerdownloadSignatureImage bucketAcl bucketAcl = " + bucketAcl + ", key = " + key);
        if (bucketAcl == 0) {
            ImageCache.getInstance().getAsync(key, new ImageDownloadCallback(this, key, cutRule));
        } else {
            Logger.d("UploadAndDownloadManager bucketAcl key = " + key + ", bean.url = " + downloadBean.url);
            // The key fills both the key and url arguments, since there is no separate url on this
            // path.
            CosUploadDownloadManager.downloadImageFromCosFor(manager, context, key, key, cutRule, bucketAcl, downloadBean, filePath, fileName, callback, latch);
        }
        try {
            Logger.e("UploadAndDownloadManager countDownLatch await ---- thread name = " + Thread.currentThread().getName());
            // The boolean result is not checked, so the method returns the same way whether the
            // latch reached zero or the 10 seconds ran out; an interrupt also just ends the wait.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any request error maps to code -503 with a fixed message, keyed by the bean's uuid.
        CosUploadDownloadManager.callbackOnFailFor(manager, callback, downloadBean.uuid, -503, "network request error", latch);
    }

}
