/*
 * Shared string keys for the form fields of the code-redemption requests, plus the console log tag
 * and the value sent in the os field for this platform.
 */
package com.wellevia.component.gcode;

public class Constants {
    public static final String LOG_TAG = "wp_log_console";

    public static final String APP_ID = "appId";
    public static final String OS = "os";
    public static final String DEVICE = "device";
    public static final String SIGN = "sign";
    public static final String USERID = "userId";
    public static final String TOKEN = "token";
    public static final String CHANNEL_ID = "channelId";
    public static final String SERVER_ID = "serverId";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_LEVEL = "roleLevel";
    public static final String ROLE_VIP_LEVEL = "roleVipLevel";
    public static final String EXTRA = "extra";
    public static final String REDEEM_CODE = "redeemCode";
    public static final String TIMESTAMP = "timestamp";



    /**
     * Sent as the os parameter by setGeneralParams and included in what the signature covers.
     */
    public static final String OS_ANDROID = "2";

}
