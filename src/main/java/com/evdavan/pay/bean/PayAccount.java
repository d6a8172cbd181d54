package com.evdavan.pay.bean;

/**
 * The logged-in account that pays. platform and appId name the app that scanned the QR login, 0
 * when the account did not log in by QR code.
 */
public class PayAccount {
    private long userId;
    private String token;
    /**
     * A temporary account is asked to complete its details when the payment ends, as
     * PayManager.isVerifyRequired checks.
     */
    private boolean tempAccount;
    /**
     * Any non-zero platform makes PayManager.pay open the QR-code cashier instead of the order
     * screen.
     */
    private int platform;
    private int appId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isTempAccount() {
        return tempAccount;
    }

    public void setTempAccount(boolean tempAccount) {
        this.tempAccount = tempAccount;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
