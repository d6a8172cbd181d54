package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Both values may be null if absent.
 */
public class QrInfo {
    @SerializedName("qrValue")
    @Expose
    private String qrValue;

    @SerializedName("gameName")
    @Expose
    private String gameName;

    public String getQrValue() {
        return qrValue;
    }

    public String getGameName() {
        return gameName;
    }
}
