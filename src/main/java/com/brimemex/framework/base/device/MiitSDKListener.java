package com.brimemex.framework.base.device;

/**
 * 获取设备编号的回调接口
 */
public interface MiitSDKListener {

    /**
     * @param oaid 异步返回的设备编号
     */
    void onMiitSDKFinishValidation(String oaid);
}
