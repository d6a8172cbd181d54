package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosUploadParamCallback;
import com.tortatix.activity.models.GameUserInfo;
import com.wellevia.cos.api.CosManager;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.result.UploadResult;

/**
 * Runs once the upload address is known and uploads the image bytes under the business type's
 * path rule.
 */
class ImageBytesUrlCallback implements ICosGetUploadUrlCallback {
    final CosUploadDownloadManager manager;
    final CosUploadBean bean;
    final ICosUploadParamCallback callback;
    final String uuid;
    final Context context;
    final GameUserInfo info;
    final byte[] data;

    ImageBytesUrlCallback(CosUploadDownloadManager manager, CosUploadBean bean, ICosUploadParamCallback callback, String uuid,
                          Context context, GameUserInfo info, byte[] data) {
        this.manager = manager;
        this.bean = bean;
        this.callback = callback;
        this.uuid = uuid;
        this.context = context;
        this.info = info;
        this.data = data;
    }

    @Override
    public void onSuccess(String url) {
        CosUploadPathRule rule = manager.urlProvider.getUploadPathRule(bean.businessType);
        if ((TextUtils.isEmpty(url) && TextUtils.isEmpty(bean.uploadUrl)) || rule == null) {
            if (callback != null) {
                callback.onFail(uuid, -503, "CosManager.uploadImage getCosUploadUrl url or rule is empty. ");
            }
            return;
        }
        String path = TextUtils.isEmpty(bean.uploadUrl) ? url : bean.uploadUrl;
        CosManager.getInstance().uploadImage(context,
                manager.buildUploadRequest(bean, info, "", manager.urlProvider.buildUploadUrl(rule.getHost(), path),
                        CosUploadDownloadManager.buildWatermarkUrlFor(manager, bean.waterMark, bean.watermarkRuleExtend, rule),
                        "", 0L, rule.getBucketAcl(), rule.getCloudType(), manager.urlProvider.buildUploadPathParam(rule)),
                data, new CosTaskCallBack<UploadResult>() {
                    @Override
                    public void onSuccess(UploadResult result) {
                        if (callback != null) {
                            callback.onSuccess(uuid, result.accessUrl, result.jsonInfo);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(uuid, errorCode, "CosManager.uploadImage onFail, cos : " + errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) {
            callback.onFail(uuid, code, "CosManager.uploadImage getCosUploadUrl onFail, msg : " + msg);
        }
    }
}
