package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoParamCallback;
import com.tortatix.activity.models.GameUserInfo;
import com.wellevia.cos.api.CosManager;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.result.UploadVideoResult;

/**
 * Runs once the upload address is known and uploads the video file; the COS SDK makes its cover.
 */
class VideoUploadUrlCallback implements ICosGetUploadUrlCallback {
    final CosUploadDownloadManager manager;
    final CosUploadBean bean;
    final ICosUploadVideoParamCallback callback;
    final String uuid;
    final Context context;
    final GameUserInfo info;

    VideoUploadUrlCallback(CosUploadDownloadManager manager, CosUploadBean bean, ICosUploadVideoParamCallback callback,
                           String uuid, Context context, GameUserInfo info) {
        this.manager = manager;
        this.bean = bean;
        this.callback = callback;
        this.uuid = uuid;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onSuccess(String url) {
        // Same rule as the image path: -503 when there is no path at all or no cached rule.
        CosUploadPathRule rule = manager.urlProvider.getUploadPathRule(bean.businessType);
        if ((TextUtils.isEmpty(url) && TextUtils.isEmpty(bean.uploadUrl)) || rule == null) {
            if (callback != null) {
                callback.onFail(uuid, -503, "CosManager.uploadVideo getCosUploadUrl url or rule is empty. ");
            }
            return;
        }
        // The bean's uploadUrl, when set, replaces the fetched path.
        String path = TextUtils.isEmpty(bean.uploadUrl) ? url : bean.uploadUrl;
        // Unsigned upload: empty signature and MD5, length 0. Unlike the image upload, no
        // watermark or bucket ACL is passed.
        CosManager.getInstance().uploadVideo(context,
                manager.buildUploadRequest(bean, info, "", manager.urlProvider.buildUploadUrl(rule.getHost(), path),
                        "", 0L, rule.getCloudType(), manager.urlProvider.buildUploadPathParam(rule)),
                bean.filePath, new CosTaskCallBack<UploadVideoResult>() {
                    @Override
                    public void onSuccess(UploadVideoResult result) {
                        if (callback != null) {
                            // The COS SDK returns the cover together with the access URL.
                            callback.onSuccess(uuid, result.accessUrl, result.videoCover, result.jsonInfo);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(uuid, errorCode, "CosManager.uploadVideo onFail, cos : " + errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) {
            // The prefix marks a failed address request, as opposed to a COS failure.
            callback.onFail(uuid, code, "CosManager.uploadVideo getCosUploadUrl onFail, msg : " + msg);
        }
    }
}
