/*
 * Declares the string keys shared by the locale bundles here; each constant's value equals its own
 * name. Implementing this interface lets those bundles use the keys unqualified in their tables.
 */
package com.brimemex.onesdk.onesdkcore.locale;

public interface ICoreLocale {
    String CORE_NET_ENV = "CORE_NET_ENV";//当前网络环境不支持
    String CORE_NET_REQUEST = "CORE_NET_REQUEST";//请求中
    String CORE_NO_INIT = "CORE_NO_INIT";//还未初始化成功
    String CORE_LOGIN_ERROR = "CORE_LOGIN_ERROR";//登录发生异常
    String CORE_NO_LOGIN = "CORE_NO_LOGIN";//未登录
    String CORE_ORDER = "CORE_ORDER";//下单中
    String CORE_PAY_ERROR = "CORE_PAY_ERROR";//本次支付没有成功
    String CORE_CHECK = "CORE_CHECK";//验证中
    String CORE_UNDERSTAND = "CORE_UNDERSTAND";//了解
    String CORE_APPLY_ACCESS_EXTERNAL_STORAGE = "CORE_APPLY_ACCESS_EXTERNAL_STORAGE";// 允许游戏使用本机图片、视频权限
    String CORE_APPLY_READ_PHONE_STATE = "CORE_APPLY_READ_PHONE_STATE";//允许游戏了解手机通话状态
}
