package com.evdavan.sdk.lite.params;

/**
 * How a headless login logs in; the subclass of each login type holds its data.
 */
public class LoginParams {

    public enum LoginType {
        AUTH_CODE, PWD, THIRD, TOKEN, CHUANGLAN_ONE_FAST, TORTATIX, CMCC_ONE_FAST
    }

    /**
     * Set once by each subclass constructor; it tells which subclass to cast to.
     */
    public final LoginType loginType;

    public LoginParams(LoginType loginType) {
        this.loginType = loginType;
    }
}
