/*
 * Continues an image upload once an upload URL has been fetched. It checks the URL and the
 * business type's path rule, then starts the upload through CosManager with UploadResultCallback
 * as the listener. The fields hold the request context, which UploadResultCallback and
 * UploadCheckResultCallback read back through this object. Each failed check is reported to the
 * caller's callback, when one is set, and ends the flow without uploading.
 */
package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosUploadParamCallback;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosManager;

class UploadUrlCallback implements ICosGetUploadUrlCallback {
    final CosUploadDownloadManager manager;
    final CosUploadBean bean;
    final ICosUploadParamCallback callback;
    final String uuid;
    final Context context;
    final GameUserInfo info;
    final String filePath;

    UploadUrlCallback(CosUploadDownloadManager manager, CosUploadBean bean, ICosUploadParamCallback callback, String uuid, Context context, GameUserInfo info, String filePath) {
        this.manager = manager;
        this.bean = bean;
        this.callback = callback;
        this.uuid = uuid;
        this.context = context;
        this.info = info;
        this.filePath = filePath;
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) {
            callback.onFail(uuid, code, "CosManager.uploadImage getCosUploadUrl onFail, msg : " + msg);
        }
    }

    @Override
    public void onSuccess(String url) {
        // The fetched URL and the bean's own uploadUrl are alternatives; the request fails with
        // -503 only when both are null or empty.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(bean.uploadUrl)) {
            if (callback != null) {
                callback.onFail(uuid, -503, "CosManager.uploadImage getCosUploadUrl url is empty. ");
            }
        } else {
            // The fetched URL is the default prefix and is replaced by bean.uploadUrl when that is
            // set. For example, a fetched x and a bean value y give y, and an empty fetched URL
            // with bean value y also gives y.
            String pathPrefix = url;
            Logger.d("UploadAndDownloadManager uploadImage getCosUploadUrl onSuccess. url = " + url + ", pathPrefix = " + bean.uploadUrl);
            // Rules are looked up by business type; without a rule there is no host or upload
            // setting, so the request cannot be built.
            CosUploadPathRule cosUploadPathRule = manager.urlProvider.getUploadPathRule(bean.businessType);
            if (cosUploadPathRule == null) {
                if (callback != null) {
                    callback.onFail(uuid, -503, "CosManager.uploadImage getCosUploadUrl cosUploadPathRule is empty. ");
                }
                return;
            }

            // A watermark request needs the rule's gravity, dx, dy, dissolve and blogo values all
            // to be non-empty; otherwise it fails with -502.
            if (!TextUtils.isEmpty(bean.waterMark)) {
                if (TextUtils.isEmpty(cosUploadPathRule.getGravity())
                        || TextUtils.isEmpty(cosUploadPathRule.getDx())
                        || TextUtils.isEmpty(cosUploadPathRule.getDy())
                        || TextUtils.isEmpty(cosUploadPathRule.getDissolve())
                        || TextUtils.isEmpty(cosUploadPathRule.getBlogo())) {
                    if (callback != null) {
                        callback.onFail(uuid, -502, "CosManager.uploadImage getCosUploadUrl waterMark. waterMark params error.");
                    }
                    return;
                }
            }

            // Read before the upload starts and handed to UploadResultCallback, which passes it on
            // for the post-upload check.
            int mustUpload = cosUploadPathRule.getIsMustUpload();

            if (!TextUtils.isEmpty(bean.uploadUrl)) {
                pathPrefix = bean.uploadUrl;
            }

            Logger.d("UploadAndDownloadManager CosManager uploadImage filePath start.");
            // The request combines the bean and user info, the upload URL built from the rule's
            // host and the prefix, the watermark URL, the rule's bucket ACL and cloud type, and
            // path parameters from the rule.
            CosManager.getInstance().uploadImage(context,
                    CosUploadDownloadManager.getInstance().buildUploadRequest(bean,
                            info,
                            "",
                            manager.urlProvider.buildUploadUrl(cosUploadPathRule.getHost(), pathPrefix),
                            CosUploadDownloadManager.buildWatermarkUrlFor(manager, bean.waterMark, bean.watermarkRuleExtend, cosUploadPathRule),
                            "",
                            0L,
                            cosUploadPathRule.getBucketAcl(),
                            cosUploadPathRule.getCloudType(),
                            manager.urlProvider.buildUploadPathParam(cosUploadPathRule)),
                    filePath,
                    new UploadResultCallback(this, mustUpload));
        }
    }
}
