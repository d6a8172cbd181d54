/*
 * Defines int result codes grouped by callback family: one-key init and login state, share, order
 * and payment, real-name identification, role service level, account update, and a few standalone
 * codes. Values repeat across families: 0 is both login-init success and share success, and -1 is
 * both PLATFORM_ERROR and PLATFORM_IDENTIFICATION_CANCEL. A code therefore only means something
 * together with the callback that delivered it, and a switch mixing families would hit duplicate
 * case labels.
 */
package com.evdavan.sdk;

/**
 * @ClassName ResponseCode
 * @Description response code
 */
public class ResponseCode implements Proguard {

    /**
     * 一键登录初始化成功
     */
    public static final int PLATFORM_ONE_FAST_INIT_SUCCESS = 0;

    /**
     * 登录成功
     */
    public static final int PLATFORM_LOGIN_SUCCESS = 1;

    /**
     * 登录失败
     */
    public static final int PLATFORM_LOGIN_FAIL = 2;

    /**
     * 登录取消
     */
    public static final int PLATFORM_LOGIN_CANCEL = 3;

    /**
     * SDK被隐藏
     */
    public static final int PLATFORM_HIDDEN = 4;

    /**
     * SDK注销账号
     */
    public static final int PLATFORM_LOGOUT = 5;

    /**
     * SDK切换账号
     */
    public static final int PLATFORM_CHANGE_ACCOUNT = 6;

    /**
     * SDK切换账号登录成功提示
     */
    public static final int PLATFORM_LOGIN_SUCCESS_AND_TIP = 7;

    /**
     * SDK登录过期, 被挤下线
     */
    public static final int PLATFORM_LOGIN_TOKEN_INVALID = 8;

    /**
     * SDK登录授权成功回调
     */
    public static final int PLATFORM_LOGIN_AUTH = 9;

    /**
     * 标准场景下分享成功
     */
    public static final int PLATFORM_SHARE_SUCCESS = 0;

    /**
     * 标准场景下分享失败
     */
    public static final int PLATFORM_SHARE_FAIL = 1;

    /**
     * 下单成功， 待支付
     */
    public static final int PLATFORM_ORDER_SUCCESS = 0;

    /**
     * 下单失败
     */
    public static final int PLATFORM_ORDER_FAIL = 1;

    /**
     * 下单成功， 支付成功
     */
    public static final int PLATFORM_ORDER_PAY_SUCCESS = 2;

    /**
     * 下单成功， 支付失败
     */
    public static final int PLATFORM_ORDER_PAY_FAIL = 3;


    /**
     * 实名认证成功
     */
    public static final int PLATFORM_IDENTIFICATION_SUCCESS = 0;

    /**
     * 实名认证失败
     */
    public static final int PLATFORM_IDENTIFICATION_FAIL = 1;

    /**
     * 用户取消
     */
    public static final int PLATFORM_USER_CANCEL = -1001;

    /**
     * 异常
     */
    public static final int PLATFORM_ERROR = -1;

    /**
     * 角色服务等级
     */

    public static final int ROLE_SERVICE_LEVEL_NORMAL = 0;
    /**
     * The role service levels are just 0 for normal and 1 for big, the same values as the share
     * success and fail codes, so only context tells them apart.
     */
    public static final int ROLE_SERVICE_LEVEL_BIG = 1;

    /**
     * 绑定手机
     */
    public static final int PLATFORM_BOUND_PHONE = 5001;

    /**
     * 实名认证取消
     */
    public static final int PLATFORM_IDENTIFICATION_CANCEL = -1;

    /**
     * 更新账号信息的结果
     */
    public static final int PLATFORM_ACCOUNT_UPDATE_SUCCESS = 0;
    /**
     * 1 means failure here, just as it does in the share, order and identification families.
     */
    public static final int PLATFORM_ACCOUNT_UPDATE_FAIL = 1;
    /**
     * Token invalid for account updates is 2, distinct from PLATFORM_LOGIN_TOKEN_INVALID, which is
     * 8 in the login family, so compare against the constant that matches the callback.
     */
    public static final int PLATFORM_ACCOUNT_UPDATE_TOKEN_INVALID = 2;
    // 强制安全认证
    public static final int PLATFORM_FORCE_SECURE_AUTH = 12107;

    /**
     * 绑定联系方式
     */
    public static final int PLATFORM_BIND_CONTACT_INFO = 12101;
}
