package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Text message body (type 1).
 */
public class MXTextMsg {
    @Expose
    @SerializedName("text")
    private String text;

    /**
     * Leaves text null. Gson uses this constructor before filling the field from JSON.
     */
    public MXTextMsg() {
    }

    public MXTextMsg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
