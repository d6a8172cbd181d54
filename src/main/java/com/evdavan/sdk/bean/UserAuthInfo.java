/*
 * Plain mutable holder with no JSON annotations, filled entirely through setters. It bundles a
 * parsed UserAuthResult with an auth URL and the QR-related fields: type, game name, PC app id and
 * order id. Unset fields read back as null, or as 0 for qrType and orderId, so an unset order id
 * cannot be told apart from one set to 0.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;

public class UserAuthInfo implements Proguard {

    private UserAuthResult userAuthResult;
    private String userAuthUrl;

    private int qrType;
    private String gameName;
    private String pcAppId;
    private long orderId;

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public int getQrType() {
        return qrType;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setPcAppId(String pcAppId) {
        this.pcAppId = pcAppId;
    }

    public String getPcAppId() {
        return pcAppId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getUserAuthUrl() {
        return userAuthUrl;
    }

    public void setUserAuthUrl(String userAuthUrl) {
        this.userAuthUrl = userAuthUrl;
    }

    public UserAuthResult getUserAuthResult() {
        return userAuthResult;
    }

    public void setUserAuthResult(UserAuthResult userAuthResult) {
        this.userAuthResult = userAuthResult;
    }
}
