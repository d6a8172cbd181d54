package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Whether one user is online.
 */
public class MXUserOnLineStatus {
    @Expose
    @SerializedName("uid")
    private String uid;

    /**
     * A missing key reads as false, because a primitive boolean defaults to false.
     */
    @Expose
    @SerializedName("isOnline")
    private boolean isOnline;

    public String getUid() {
        return uid;
    }

    public boolean isOnline() {
        return isOnline;
    }
}
