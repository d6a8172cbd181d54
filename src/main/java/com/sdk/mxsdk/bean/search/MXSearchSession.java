package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The session a local search is limited to.
 */
public class MXSearchSession {
    @Expose
    @SerializedName("to")
    private String to;

    /**
     * A plain int. Nothing here checks it against any set of values.
     */
    @Expose
    @SerializedName("type")
    private int type;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
