/*
 * Receives the COS result of a file-path upload started by CosUploadUrlCallback, and reads that
 * object's caller callback, uuid, context and bean. A success first hands the caller the access
 * address. Then, when the result's flag is 1 and the uuid is non-empty, it reports the address to
 * the server, and CosUploadReportCallback logs the reply. Failures keep the COS error code, and
 * progress reaches only callers that can take it.
 */
package com.tortatix.activity.cos;

import android.text.TextUtils;

import com.tortatix.activity.cos.callback.ICosUploadProgressParamCallback;
import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.result.UploadResult;

class CosUploadTaskCallback extends CosTaskCallBack<UploadResult> {
    final int mustUpload;
    final CosUploadUrlCallback urlCallback;

    CosUploadTaskCallback(CosUploadUrlCallback cosUploadUrlCallback, int i) {
        this.urlCallback = cosUploadUrlCallback;
        this.mustUpload = i;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        Logger.d("UploadAndDownloadManager CosManager uploadFile onSuccess uploadResult = " + uploadResult);
        // Stays empty when the result or its access address is missing, so callers and the report
        // receive "" instead of null.
        String str = "";
        if (uploadResult != null && !TextUtils.isEmpty(uploadResult.accessUrl)) {
            Logger.d("UploadAndDownloadManager uploadFile uploadResult.accessUrl = " + uploadResult.accessUrl);
            str = uploadResult.accessUrl;
        }
        Logger.d("UploadAndDownloadManager CosManager uploadFile tempUrl = " + str + ", mustUpload = " + this.mustUpload);
        if (this.urlCallback.callback != null) {
            this.urlCallback.callback.onSuccess(this.urlCallback.uuid, str);
        }
        // Runs whether or not a caller callback exists; a null result skips the report.
        if (uploadResult != null) {
            Logger.d("UploadAndDownloadManager CosManager uploadResult.isUploadUrl = " + uploadResult.isUploadUrl);
            // Report the uploaded address to the server when the result asks for it
            if (!TextUtils.isEmpty(this.urlCallback.uuid) && uploadResult.isUploadUrl == 1) {
                AudioApiClient.reportUploadUrl(this.urlCallback.context, this.urlCallback.uuid, str, this.urlCallback.bean.businessType, this.urlCallback.bean.appId).enqueue(new CosUploadReportCallback(this));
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
        // Callers without the progress interface get no byte counts, but every call is still
        // logged.
        if (this.urlCallback.callback instanceof ICosUploadProgressParamCallback) {
            ((ICosUploadProgressParamCallback) this.urlCallback.callback).onProgress(j, j2);
        }
        Logger.d("UploadAndDownloadManager CosManager uploadFile onProgress complete = " + j + ", target = " + j2 + ", uuid = " + this.urlCallback.uuid);
    }
}
