package com.sdk.mxsdk.im.core.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The member count of a channel.
 */
public class IMChannelMemberCountResult {
    /**
     * Gson fills this from "total"; it stays 0 when the key is missing.
     */
    @Expose
    @SerializedName("total")
    private int total;

    public int getTotal() {
        return total;
    }
}
