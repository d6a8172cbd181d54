package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * What the passport server answers for an account before the password is sent: the RSA public
 * key for the password, the login session and whether (and where) a slider captcha must be solved.
 */
public class TortatixLoginData {
    @SerializedName("publicKey")
    @Expose
    private String publicKey;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    /**
     * A missing key reads as false, so no captcha is asked for unless the server says so.
     */
    @SerializedName("needCaptcha")
    @Expose
    private boolean needCaptcha;

    @SerializedName("captchaUrl")
    @Expose
    private String captchaUrl;

    public String getPublicKey() {
        return publicKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    /**
     * When true, the captcha at captchaUrl has to be solved before the password goes out.
     */
    public boolean needsSliderCaptcha() {
        return needCaptcha;
    }
}
