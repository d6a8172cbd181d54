package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The sister-passport account bound to this account (its uid and account name).
 */
public class ActivityWmPassport {
    /**
     * Both values are strings as sent, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("wmUid")
    @Expose
    private String wmUid;

    @SerializedName("wmAccount")
    @Expose
    private String wmAccount;

    public String getWmUid() {
        return wmUid;
    }

    public String getWmAccount() {
        return wmAccount;
    }

}
