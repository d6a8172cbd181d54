/*
 * Maps a JSON object with the keys userId and authCode into a holder whose two values are exposed
 * only through getters.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class AuthCodeInfo {
    @Expose
    @SerializedName("userId")
    long userId;

    @Expose
    @SerializedName("authCode")
    String authCode;

    public long getUserId() {
        return userId;
    }

    public String getAuthCode() {
        return authCode;
    }
}
