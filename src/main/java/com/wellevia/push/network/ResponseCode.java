/*
 * Result and error codes for the push SDK. BaseHttpClient treats code 0 as success and anything
 * else as failure. It uses -1 for no network, an empty response body or an exception during the
 * request.
 */
package com.wellevia.push.network;

public class ResponseCode {
    /** 平台返回成功 */
    public static final int PLATFORM_SUCCESS = 0;
    /** 平台返回失败 */
    public static final int PLATFORM_FAILED = 1;

    /** 未连接网络 */
    public static final int NETWORK_ERROR = -1;

    // 初始化错误码
    /**
     * 推送初始化返回码-参数错误
     */
    public static final int PUSH_OPEN_FAIL_ILLEGAL_PARAM = 100;

    /**
     * 推送初始化返回码-appId无效
     */
    public static final int PUSH_OPEN_FAIL_APPID_INVALID = 200;

    /**
     * 推送初始化返回码-bundleId无效
     */
    public static final int PUSH_OPEN_FAIL_BUNDLE_ID_INVALID = 201;

    /**
     * 推送初始化返回码-签名无效
     */
    public static final int PUSH_OPEN_FAIL_SIGN_INVALID = 300;

    /**
     * 推送初始化返回码-配置信息不存在
     */
    public static final int PUSH_CONFIG_INFO_NOT_EXISTS = 1023;

    public static final String INVALID_TOKEN_SIGN = "tokenError";
}
