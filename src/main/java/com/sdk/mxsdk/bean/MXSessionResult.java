package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The session that a session call created or changed.
 */
public class MXSessionResult {
    @Expose
    @SerializedName("sessionId")
    private long sessionId;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("to")
    private String to;

    public long getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getTo() {
        return to;
    }
}
