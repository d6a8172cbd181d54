/*
 * Handles the result of an image upload started by UploadUrlCallback and reports it to the upload
 * caller held there. A result with isUploadUrl 1 triggers a server check through AudioApiClient
 * before anything is reported. Other results are reported straight away, and a null result or an
 * SDK failure becomes a failure callback. Progress is forwarded only to callbacks that implement
 * ICosUploadProgressParamCallback.
 */
package com.tortatix.activity.cos;

import android.text.TextUtils;

import com.tortatix.activity.cos.callback.ICosUploadProgressParamCallback;
import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.result.UploadResult;

class UploadResultCallback extends CosTaskCallBack<UploadResult> {
    final UploadUrlCallback outer;
    /**
     * Taken from the path rule; UploadCheckResultCallback uses it to decide whether a failed check
     * fails the upload.
     */
    final int mustUpload;

    UploadResultCallback(UploadUrlCallback outer, int mustUpload) {
        this.outer = outer;
        this.mustUpload = mustUpload;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        Logger.d("UploadAndDownloadManager uploadImage CosManager uploadImage onSuccess uploadResult = " + uploadResult);
        // Both stay empty unless the result has a non-empty accessUrl, so a result without one can
        // still be reported as a success with empty strings.
        String tempUrl = "";
        String jsonString = "";
        if (uploadResult != null) {
            if (!TextUtils.isEmpty(uploadResult.accessUrl)) {
                tempUrl = uploadResult.accessUrl;
                jsonString = uploadResult.jsonInfo;
                Logger.d("UploadAndDownloadManager uploadImage uploadResult.accessUrl = " + uploadResult.accessUrl + ", jsonString = " + jsonString);
            }
        }

        Logger.d("UploadAndDownloadManager CosManager uploadImage tempUrl" + uploadResult + ", mustUpload = " + mustUpload);
        if (uploadResult != null) {
            Logger.d("UploadAndDownloadManager CosManager uploadImage uploadResult.isUploadUrl = " + uploadResult.isUploadUrl);
            if (uploadResult.isUploadUrl == 1) {
                // The check is sent with the request uuid, the access URL, and the bean's business
                // type and app id.
                AudioApiClient.getCheckResult(outer.uuid, tempUrl, outer.bean.businessType, outer.bean.appId, new UploadCheckResultCallback(this, tempUrl, jsonString));
            } else {
                if (outer.callback != null) {
                    outer.callback.onSuccess(outer.uuid, tempUrl, jsonString);
                }
            }
        } else {
            if (outer.callback != null) {
                outer.callback.onFail(outer.uuid, -502, "CosManager.uploadImage onFail, uploadResult is null");
            }
        }
    }

    @Override
    public void onFail(int i, String s) {
        Logger.e("UploadAndDownloadManager CosManager uploadImage uploadResult onFail i = " + i + ", s = " + s);
        if (outer.callback != null) {
            outer.callback.onFail(outer.uuid, i, "CosManager.uploadImage onFail, cos : " + s);
        }
    }

    @Override
    public void onProgress(long complete, long target) {
        // Plain callbacks get no progress; only the progress-aware callback type receives complete
        // and target.
        if (outer.callback instanceof ICosUploadProgressParamCallback) {
            ((ICosUploadProgressParamCallback) outer.callback).onProgress(complete, target);
        }
        Logger.e("UploadAndDownloadManager CosManager uploadImage onProgress complete= " + complete + ", target = " + target + ", uuid = " + outer.uuid);
    }
}
