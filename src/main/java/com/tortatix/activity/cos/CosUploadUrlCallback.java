/*
 * Continues a file-path upload after the upload address has been fetched. It keeps the bean,
 * caller callback, uuid, context, user info and file path for the steps that follow. It finds the
 * path rule for the bean's business type, chooses the upload path and builds the request via the
 * manager. It then starts the COS upload with a CosUploadTaskCallback that reads these fields
 * back. A missing address or rule ends it with a failure to the caller, if there is one.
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

class CosUploadUrlCallback implements ICosGetUploadUrlCallback {
    final CosUploadDownloadManager manager;
    final CosUploadBean bean;
    final ICosUploadCallback callback;
    final Context context;
    final String filePath;
    final GameUserInfo userInfo;
    final String uuid;

    CosUploadUrlCallback(CosUploadDownloadManager cosUploadDownloadManager, CosUploadBean cosUploadBean, ICosUploadCallback iCosUploadCallback, String str, Context context, GameUserInfo gameUserInfo, String str2) {
        this.manager = cosUploadDownloadManager;
        this.bean = cosUploadBean;
        this.callback = iCosUploadCallback;
        this.uuid = str;
        this.context = context;
        this.userInfo = gameUserInfo;
        this.filePath = str2;
    }

    @Override
    public void onSuccess(String str) {
        // Either the fetched address or the bean's own path is enough. With a fetched "x" and a
        // bean path of "y", the upload goes to "y" on the rule's host.
        if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(this.bean.uploadUrl)) {
            String str2 = str;
            Logger.d("UploadAndDownloadManager uploadFile getCosUploadUrl onSuccess. url = " + str2 + ", pathPrefix = " + this.bean.uploadUrl);
            CosUploadPathRule rule = this.manager.urlProvider.getUploadPathRule(this.bean.businessType);
            // No rule means no host, ACL or cloud type for the request, so the caller gets -503.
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
            Logger.d("UploadAndDownloadManager uploadFile filePath start.");
            CosManager.getInstance().uploadFile(this.context, CosUploadDownloadManager.getInstance().buildUploadRequest(this.bean, this.userInfo, "", this.manager.urlProvider.buildUploadUrl(rule.getHost(), str), "", "", 0L, rule.getBucketAcl(), rule.getCloudType(), this.manager.urlProvider.buildUploadPathParam(rule)), this.filePath, new CosUploadTaskCallback(this, isMustUpload));
        } else if (this.callback != null) {
            this.callback.onFail(this.uuid, -503, "CosManager.uploadFile getCosUploadUrl url is empty. ");
        }
    }

    @Override
    public void onFail(int i, String str) {
        // Passes the fetch error code through and prefixes the message to mark where the upload
        // stopped.
        if (this.callback != null) {
            this.callback.onFail(this.uuid, i, "CosManager.uploadFile getCosUploadUrl onFail, msg : " + str);
        }
    }
}
