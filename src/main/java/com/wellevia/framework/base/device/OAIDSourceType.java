package com.wellevia.framework.base.device;

/**
 * 设置 OAID 的取值方式
 * MIIT - 优先使用第三方 OAID 获取库 MiitSDK 中的 OAID
 * MANUFACTURER - 调用各大厂商接口获取 OAID
 */
public enum OAIDSourceType {
    /**
     * MIIT takes the OAID from the MiitSDK first; MANUFACTURER asks the device makers' interfaces.
     */
    MIIT,
    MANUFACTURER
}
