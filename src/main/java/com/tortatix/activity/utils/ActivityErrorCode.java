/*
 * Negative integer error codes for SDK failures, one constant per kind of failure, running from
 * -500 to -512 with -509 not assigned.
 */
package com.tortatix.activity.utils;

public class ActivityErrorCode {
    public static final int ERROR_NOT_INIT = -500;
    public static final int ERROR_PARAMS = -501;
    public static final int ERROR_INNER = -502;
    public static final int ERROR_NETWORK = -503;
    public static final int ERROR_PERMISSION = -504;
    public static final int ERROR_NO_MODULE = -505;// 没有模块可以处理该逻辑
    public static final int ERROR_EXIST_WEBVIEW = -506;
    public static final int ERROR_NOT_LOGIN = -507;
    public static final int ERROR_CANCEL = -508;
    public static final int ERROR_AUDIT = -510;
    public static final int ERROR_OPEN_DEEPLINK = -511;
    public static final int ERROR_SPAM_FAIL = -512;
}
