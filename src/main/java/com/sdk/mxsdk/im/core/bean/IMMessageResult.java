package com.sdk.mxsdk.im.core.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A result the native core sends with an event: login and logout results, send receipts.
 */
public class IMMessageResult {
    /**
     * Gson fills these from the event's JSON; a missing key leaves 0 or null.
     */
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Pairs this receipt with the clientMsgId that the send returned in MXMessageResult.
     */
    @Expose
    @SerializedName("clientMsgId")
    private String clientMsgId;

    @Expose
    @SerializedName("msgId")
    private long msgId;

    @Expose
    @SerializedName("replaceContent")
    private String replaceContent;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getReplaceContent() {
        return replaceContent;
    }
}
