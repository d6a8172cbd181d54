package com.evdavan.sdk.lite.params;

import com.evdavan.sdk.common.CaptchaType;

/** Phone (or e-mail) and the code sent to it. */
public class AuthCodeLoginParams extends LoginParams {
    public final String countryId;
    public final String accountName;
    public final String authCode;
    public final CaptchaType captchaType;

    public AuthCodeLoginParams(String countryId, String accountName, String authCode, CaptchaType captchaType) {
        // The type is always AUTH_CODE, so code that switches on loginType can cast to this class
        // and read these fields.
        super(LoginType.AUTH_CODE);
        this.countryId = countryId;
        this.accountName = accountName;
        this.authCode = authCode;
        this.captchaType = captchaType;
    }
}
