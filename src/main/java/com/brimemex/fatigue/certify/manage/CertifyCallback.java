package com.brimemex.fatigue.certify.manage;

import com.brimemex.fatigue.open.FatigueManageBaseInfo;

/**
 * 实名认证回调
 *
 */
public interface CertifyCallback {
    /**
     * Delivers a result code, a message and the management info to the caller.
     */
    void onManageInfo(int code, String msg, FatigueManageBaseInfo baseInfo);
}
