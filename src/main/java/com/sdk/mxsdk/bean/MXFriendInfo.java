package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * An entry of the black list.
 */
public class MXFriendInfo {
    /**
     * Only uid is mapped from JSON; the Gson annotations name the key.
     */
    @Expose
    @SerializedName("uid")
    private String uid;

    public String getUid() {
        return uid;
    }
}
