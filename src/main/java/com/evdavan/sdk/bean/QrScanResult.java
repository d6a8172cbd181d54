/*
 * Read-only result of a QR scan parsed from JSON. It holds an int qrType plus game name, app id,
 * order id, auth URL and a nested UserAuthResult, each with a getter and no setter. The two type
 * helpers compare qrType with the constants declared last, which their comments mark as 0 for
 * login and 1 for pay.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class QrScanResult {
    @Expose
    @SerializedName("qrType")
    private int qrType;

    @Expose
    @SerializedName("gameName")
    private String gameName;

    @Expose
    @SerializedName("pcAppId")
    private String pcAppId;

    @Expose
    @SerializedName("orderId")
    private long orderId;

    @Expose
    @SerializedName("userAuthUrl")
    private String userAuthUrl;

    @Expose
    @SerializedName("userAuthResult")
    private UserAuthResult userAuthResult;


    /**
     * True only for qrType 0; any other number, including 2, gives false.
     */
    public boolean isTypeZero() {
        return qrType == kindFirst;
    }

    /**
     * True only for qrType 1.
     */
    public boolean isTypeOne() {
        return qrType == kindSecond;
    }

    public int getQrType() {
        return qrType;
    }

    public String getGameName() {
        return gameName;
    }

    public String getPcAppId() {
        return pcAppId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getUserAuthUrl() {
        return userAuthUrl;
    }

    public UserAuthResult getUserAuthResult() {
        return userAuthResult;
    }

    private final int kindFirst = 0; // 登录
    private final int kindSecond = 1; // 支付
    private final int kindThird = 2; // 实名
}
