/*
 * Continues a byte-array upload once the upload address has been fetched, and holds everything the
 * later COS task needs. It looks up the path rule for the bean's business type, picks the upload
 * path and builds the request through the manager. It then starts the upload with a
 * CosDataTaskCallback that reads these fields back. A missing address or rule ends the flow with a
 * failure to the caller, if one was given.
 */
package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.utils.Logger;
import com.wellevia.cos.api.CosManager;

class CosDataUrlCallback implements ICosGetUploadUrlCallback {
    final CosUploadDownloadManager manager;
    final CosUploadBean bean;
    final ICosUploadCallback callback;
    final byte[] bytes;
    final Context context;
    final GameUserInfo userInfo;
    final String uuid;

    CosDataUrlCallback(CosUploadDownloadManager cosUploadDownloadManager, CosUploadBean cosUploadBean, ICosUploadCallback iCosUploadCallback, String str, Context context, GameUserInfo gameUserInfo, byte[] bArr) {
        this.manager = cosUploadDownloadManager;
        this.bean = cosUploadBean;
        this.callback = iCosUploadCallback;
        this.uuid = str;
        this.context = context;
        this.userInfo = gameUserInfo;
        this.bytes = bArr;
    }

    @Override
    public void onSuccess(String str) {
        // Proceeds if either the fetched address or the bean's own path is non-empty. For example,
        // a fetched "" with a bean path of "a/b" still uploads, to "a/b".
        if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(this.bean.uploadUrl)) {
            String str2 = str;
            Logger.d("UploadAndDownloadManager uploadFile getCosUploadUrl onSuccess. url = " + str2 + ", pathPrefix = " + this.bean.uploadUrl);
            CosUploadPathRule rule = this.manager.urlProvider.getUploadPathRule(this.bean.businessType);
            // Without a rule for the business type there is no host or ACL to upload with, so it
            // fails with -503.
            if (rule == null) {
                if (this.callback != null) {
                    this.callback.onFail(this.uuid, -503, "CosManager.uploadImage getCosUploadUrl cosUploadPathRule is empty. ");
                }
                return;
            }
            int isMustUpload = rule.getIsMustUpload();
            // The bean's own upload path takes precedence over the fetched one
            if (TextUtils.isEmpty(this.bean.uploadUrl)) {
                str = str2;
            } else {
                str = this.bean.uploadUrl;
            }
            Logger.d("UploadAndDownloadManager uploadFile data start.");
            CosManager.getInstance().uploadFile(this.context, CosUploadDownloadManager.getInstance().buildUploadRequest(this.bean, this.userInfo, "", this.manager.urlProvider.buildUploadUrl(rule.getHost(), str), "", "", 0L, rule.getBucketAcl(), rule.getCloudType(), this.manager.urlProvider.buildUploadPathParam(rule)), this.bytes, new CosDataTaskCallback(this, isMustUpload));
        } else if (this.callback != null) {
            this.callback.onFail(this.uuid, -503, "CosManager.uploadFile getCosUploadUrl url is empty. ");
        }
    }

    @Override
    public void onFail(int i, String str) {
        // Keeps the fetch error code and wraps its message, so the caller can tell it apart from a
        // COS failure.
        if (this.callback != null) {
            this.callback.onFail(this.uuid, i, "CosManager.uploadFile getCosUploadUrl onFail, msg : " + str);
        }
    }
}
