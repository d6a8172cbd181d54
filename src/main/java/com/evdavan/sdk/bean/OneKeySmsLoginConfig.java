package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Carrier one-click login settings from the init config: the carriers' keys, the share (per
 * carrier, "30-50-20") of devices that see the one-click option, and the pre-fetched number data.
 */
public class OneKeySmsLoginConfig {
    @SerializedName("authKey")
    @Expose
    private String authKey;

    @SerializedName("secondaryAuthKey")
    @Expose
    private String secondaryAuthKey;

    /**
     * Kept as the raw dash-separated text, e.g. "30-50-20"; null when the key is missing, so check
     * before splitting it.
     */
    @SerializedName("probability")
    @Expose
    private String probability;

    /**
     * The pre-fetched number data; each of these stays null when the config leaves it out.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("authToken")
    @Expose
    private String authToken;

    @SerializedName("userCode")
    @Expose
    private String userCode;

    public String getAuthKey() {
        return authKey;
    }

    public String getSecondaryAuthKey() {
        return secondaryAuthKey;
    }

    public String getProbability() {
        return probability;
    }

    public String getPhone() {
        return phone;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUserCode() {
        return userCode;
    }

}
