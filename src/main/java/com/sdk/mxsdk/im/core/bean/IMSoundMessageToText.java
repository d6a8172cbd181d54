package com.sdk.mxsdk.im.core.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The text of a voice message.
 */
public class IMSoundMessageToText {
    /**
     * Null when the answer has no "text" key, so check it before use.
     */
    @Expose
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
