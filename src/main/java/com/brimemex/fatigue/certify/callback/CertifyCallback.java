/*
 * Callback that receives a certification result code, a message and the related base info.
 */
package com.brimemex.fatigue.certify.callback;

import com.brimemex.fatigue.open.FatigueManageBaseInfo;

/**
 * 实名认证回调
 *
 */
public interface CertifyCallback {
    void onResult(int code, String msg, FatigueManageBaseInfo baseInfo);
}
