/*
 * Receives the server check that follows an upload whose result has isUploadUrl 1, and reports the
 * uploaded access URL and JSON info to the upload caller. Whether a failed check fails the upload
 * depends on the path rule's mustUpload flag.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.net.ResultListener;
import com.tortatix.activity.utils.Logger;

class UploadCheckResultCallback implements ResultListener {
    final UploadResultCallback outer;
    final String accessUrl;
    final String jsonInfo;

    UploadCheckResultCallback(UploadResultCallback outer, String accessUrl, String jsonInfo) {
        this.outer = outer;
        this.accessUrl = accessUrl;
        this.jsonInfo = jsonInfo;
    }

    @Override
    public void onFail(int code, String msg) {
        Logger.d("UploadAndDownloadManager CosManager uploadImage getCheckResult onFail code = " + code + ", msg = " + msg);
        // With mustUpload 1, a failed check fails the upload; with any other value, the upload is
        // still reported as successful.
        if (outer.mustUpload == 1) {
            if (outer.outer.callback != null) {
                outer.outer.callback.onFail(outer.outer.uuid, code, "CosManager.uploadImage getCosUploadUrl onFail, msg : " + msg);
            }
        } else {
            if (outer.outer.callback != null) {
                outer.outer.callback.onSuccess(outer.outer.uuid, accessUrl, jsonInfo);
            }
        }
    }

    @Override
    public void onSuccess(String msg, String finalJsonString) {
        Logger.d("UploadAndDownloadManager CosManager uploadImage getCheckResult onSuccess uuid = " + msg + ", finalJsonString = " + finalJsonString);
        if (outer.outer.callback != null) {
            // The first argument passed on is the check's msg value, not the stored uuid.
            outer.outer.callback.onSuccess(msg, accessUrl, jsonInfo);
        }
    }
}
