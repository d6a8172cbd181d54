/*
 * Chooses a storage key once a key request succeeds and fetches the image without saving it under
 * a caller-given name. The key is the request result if non-empty, else the bean's url, else
 * customFileName. A cut rule is added only on those fallbacks and only when useCut is set.
 * bucketAcl 0 tries ImageCache first via ImageCacheCallback; other values download directly,
 * passing empty strings for file path and name. The thread then blocks on the latch for up to 10
 * seconds, and onError reports -503.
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

class DownloadListener implements CosRequestQueue.RequestCallback {

    final CosUploadDownloadManager manager;
    final CosDownloadBean downloadBean;
    final boolean useCut;
    final int bucketAcl;
    final Context context;
    final ICosDownloadCallback callback;
    final CountDownLatch latch;

    DownloadListener(CosUploadDownloadManager manager, CosDownloadBean downloadBean, boolean useCut, int bucketAcl, Context context, ICosDownloadCallback callback, CountDownLatch latch) {
        this.manager = manager;
        this.downloadBean = downloadBean;
        this.useCut = useCut;
        this.bucketAcl = bucketAcl;
        this.context = context;
        this.callback = callback;
        this.latch = latch;
    }

    @Override
    public void onSuccess(String result) {
        Logger.d("UploadAndDownloadManager ImageCacheManager onSuccess. result = " + result);
        String key;
        String cutRule = "";
        // An empty or null result means no key came back, so the key is built from the bean; a url
        // wins over customFileName, e.g. url "" and customFileName "a.png" gives key "a.png".
        if (TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(downloadBean.url)) {
                key = downloadBean.url;
                if (useCut && !TextUtils.isEmpty(downloadBean.cutRule)) {
                    cutRule = downloadBean.cutRule;
                }
            } else {
                key = downloadBean.customFileName;
                if (useCut && !TextUtils.isEmpty(downloadBean.cutRule)) {
                    cutRule = downloadBean.cutRule;
                }
            }
        } else {
            key = result;
        }
        Logger.d("UploadAndDownloadManager bucketAcl bucketAcl = " + bucketAcl + ", key = " + key);
        if (bucketAcl == 0) {
            // The callback keeps this listener so it can reach the manager, bean, callback and
            // latch when the cache answers.
            ImageCache.getInstance().getAsync(key, new ImageCacheCallback(this, key, cutRule));
        } else {
            Logger.d("UploadAndDownloadManager bucketAcl key = " + key + ", bean.url = " + downloadBean.url);
            // Empty file path and name mean no caller-chosen target file on this path.
            CosUploadDownloadManager.downloadImageFromCosFor(manager, context, key, key, cutRule, bucketAcl, downloadBean, "", "", callback, latch);
        }
        try {
            Logger.e("UploadAndDownloadManager countDownLatch await ---- thread name = " + Thread.currentThread().getName());
            // The timeout caps how long this thread is held if no callback reaches the latch; the
            // wait result is not checked.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onError(Throwable e) {
        CosUploadDownloadManager.callbackOnFailFor(manager, callback, downloadBean.uuid, -503, "network request error", latch);
    }

}
