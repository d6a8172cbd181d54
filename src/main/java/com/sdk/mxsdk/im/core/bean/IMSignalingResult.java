package com.sdk.mxsdk.im.core.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A custom signal that reached this client.
 */
public class IMSignalingResult {
    /**
     * Gson fills these from the signal's JSON; any key that is missing stays null.
     */
    @Expose
    @SerializedName("from")
    private String from;

    @Expose
    @SerializedName("actionId")
    private String actionId;

    @Expose
    @SerializedName("extra")
    private String extra;

    public String getFrom() {
        return from;
    }

    public String getActionId() {
        return actionId;
    }

    public String getExtra() {
        return extra;
    }
}
