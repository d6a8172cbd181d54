package com.evdavan.pay.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * The state of a scanned QR code: the scan status and, once a login is confirmed, the account
 * and the app that scanned it.
 */
public class LoginResult {
    @Expose
    private int status;
    @Expose
    private long userId;
    @Expose
    private String token;
    /**
     * These are zero when no app scanned the code. They name the app that scanned it, and are only
     * meaningful once a login is confirmed.
     */
    @Expose
    private int scanAppPlatform;
    @Expose
    private int scanAppId;

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getScanAppPlatform() {
        return scanAppPlatform;
    }

    public int getScanAppId() {
        return scanAppId;
    }
}
