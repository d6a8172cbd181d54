/*
 * STAND-IN, not part of the product: the Tencent Cloud face verification SDK (closed, not served).
 * initAdvSdk checks the session data (face id, order, app id, nonce, user, sign, licence) as the
 * SDK's login does. The face check itself needs a camera and Tencent's comparison service, which
 * this host has not: startWbFaceVerifySdk ends with the SDK's "no camera" error (41003) on a
 * device without a front camera, else with "comparison service unreachable" (66660004).
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private InputData session;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initAdvSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        final InputData input = (InputData) data.getSerializable("inputData");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (input == null || input.incomplete()) {
                    listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000",
                            "incomplete session data", "a session field is empty"));
                } else {
                    session = input;
                    listener.onLoginSuccess();
                }
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        boolean camera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        final WbFaceError error = session == null
                ? new WbFaceError("WBFaceErrorDomainParams", "11001", "not logged in", "initAdvSdk first")
                : camera
                ? new WbFaceError("WBFaceErrorDomainCompareNetwork", "66660004", "comparison service unreachable", "no network path to the service")
                : new WbFaceError("WBFaceErrorDomainNativeProcess", "41003", "no camera", "no front camera");
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(new WbFaceVerifyResult(false, null, null, error));
            }
        });
    }

    public void release() {
        session = null;
    }

    public static class InputData implements Serializable {
        final String faceId;
        final String orderNo;
        final String appId;
        final String version;
        final String nonce;
        final String userId;
        final String sign;
        final FaceVerifyStatus.Mode mode;
        final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }

        boolean incomplete() {
            return TextUtils.isEmpty(faceId) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(appId)
                    || TextUtils.isEmpty(nonce) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(sign)
                    || TextUtils.isEmpty(licence);
        }

        @Override
        public String toString() {
            return "InputData{faceId=" + faceId + ", orderNo=" + orderNo + ", appId=" + appId + ", mode=" + mode + "}";
        }
    }
}
