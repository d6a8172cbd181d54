package com.sdk.mxsdk.bean.signaling;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * One target of a custom signal: a user (type 1) or a group (type 2).
 */
public class MXCustomSignalingTarget {
    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * The only constructor takes both fields, so code that builds a target must give a recipient
     * and a type.
     */
    public MXCustomSignalingTarget(String to, int type) {
        this.to = to;
        this.type = type;
    }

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
