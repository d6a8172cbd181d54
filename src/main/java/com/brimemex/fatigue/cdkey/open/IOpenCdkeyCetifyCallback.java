package com.brimemex.fatigue.cdkey.open;

/**
 * 防沉迷礼包码认证成功服务器返回结果后业务层回调
 */

public interface IOpenCdkeyCetifyCallback {
    /**
     * 礼包码认证成功
     * @param code 认证成功服务器码
     * @param msg 服务器msg
     */
    void cdkeyPass(int code,String msg);

    /**
     * 礼包码认证失败
     * @param error 失败服务器码
     * @param msg 服务器msg
     */
    void cdkeyFail(int error,String msg);
}
