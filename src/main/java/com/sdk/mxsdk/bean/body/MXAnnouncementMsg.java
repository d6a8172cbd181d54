package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Group announcement message body (type 10).
 */
public class MXAnnouncementMsg {
    @Expose
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
