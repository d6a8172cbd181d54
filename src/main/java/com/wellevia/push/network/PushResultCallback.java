package com.wellevia.push.network;

/**
 * onError receives one of the ResponseCode values together with a message.
 */
public interface PushResultCallback {

    void onReady();
    /**
     * 初始化推送接口，接收回调结果信息
     * @param code {@link ResponseCode}
     * @param message 说明
     */
    void onError(int code, String message);

}
