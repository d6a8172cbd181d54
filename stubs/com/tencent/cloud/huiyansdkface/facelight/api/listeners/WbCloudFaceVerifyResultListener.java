/*
 * STAND-IN, not part of the product: the Tencent Cloud face verification SDK (closed, not served).
 * Only the members the account SDK calls.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
