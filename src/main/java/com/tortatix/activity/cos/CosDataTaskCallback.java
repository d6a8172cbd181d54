/*
 * Receives the COS result of a byte-array upload started by CosDataUrlCallback, and reads back
 * that object's caller callback, uuid, context and bean. On success it first tells the caller the
 * access address. Then, if the result asks for it and a uuid is present, it reports that address
 * to the server, and CosDataReportCallback logs the reply. Failures and progress go to the caller
 * only when one was given.
 */
package com.tortatix.activity.cos;

import android.text.TextUtils;

import com.tortatix.activity.cos.callback.ICosUploadProgressParamCallback;
import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.result.UploadResult;

class CosDataTaskCallback extends CosTaskCallBack<UploadResult> {
    final int mustUpload;
    final CosDataUrlCallback urlCallback;

    CosDataTaskCallback(CosDataUrlCallback cosDataUrlCallback, int i) {
        this.urlCallback = cosDataUrlCallback;
        this.mustUpload = i;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        Logger.d("UploadAndDownloadManager CosManager uploadFile onSuccess uploadResult = " + uploadResult);
        // Defaults to an empty string, so the caller and the report get "" rather than null when
        // the result has no access address.
        String str = "";
        if (uploadResult != null && !TextUtils.isEmpty(uploadResult.accessUrl)) {
            str = uploadResult.accessUrl;
        }
        Logger.d("UploadAndDownloadManager CosManager uploadFile tempUrl = " + str + ", mustUpload = " + this.mustUpload);
        if (this.urlCallback.callback != null) {
            this.urlCallback.callback.onSuccess(this.urlCallback.uuid, str);
        }
        // The report step does not depend on whether a caller callback exists; a null result skips
        // it.
        if (uploadResult != null) {
            Logger.d("UploadAndDownloadManager uploadFile uploadResult.isUploadUrl = " + uploadResult.isUploadUrl);
            // Report the uploaded address to the server when the result asks for it
            if (!TextUtils.isEmpty(this.urlCallback.uuid) && uploadResult.isUploadUrl == 1) {
                AudioApiClient.reportUploadUrl(this.urlCallback.context, this.urlCallback.uuid, str, this.urlCallback.bean.businessType, this.urlCallback.bean.appId).enqueue(new CosDataReportCallback(this));
            }
        }
    }

    @Override
    public void onFail(int i, String str) {
        Logger.e("UploadAndDownloadManager CosManager uploadFile uploadResult onFail i = " + i + ", s = " + str);
        if (this.urlCallback.callback != null) {
            this.urlCallback.callback.onFail(this.urlCallback.uuid, i, "CosManager.uploadFile onFail, cos : " + str);
        }
    }

    @Override
    public void onProgress(long j, long j2) {
        // Only callers that implement the progress interface get byte counts; others see just
        // success or failure.
        if (this.urlCallback.callback instanceof ICosUploadProgressParamCallback) {
            ((ICosUploadProgressParamCallback) this.urlCallback.callback).onProgress(j, j2);
        }
        Logger.e("UploadAndDownloadManager CosManager uploadFile onProgress complete = " + j + ", target = " + j2 + ", uuid = " + this.urlCallback.uuid);
    }
}
