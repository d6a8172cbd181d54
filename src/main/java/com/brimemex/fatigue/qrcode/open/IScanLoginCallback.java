/*
 * Callback interface through which the scan-login flow reports a boolean login result.
 */
package com.brimemex.fatigue.qrcode.open;

/**
 * 扫码登录结果回调
 */
public interface IScanLoginCallback {

    void iScanLoginCallback(boolean result);
}
