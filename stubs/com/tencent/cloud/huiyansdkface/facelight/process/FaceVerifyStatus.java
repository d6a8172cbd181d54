/*
 * STAND-IN, not part of the product: the Tencent Cloud face verification SDK (closed, not served).
 * Only the members the account SDK calls.
 */
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        REFLECTION, ACT, NUM, GRADE
    }
}
