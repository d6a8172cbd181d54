package com.sdk.mxsdk.bean;

/**
 * What a send returns at once: the client id that the later receipt names, the sequence and the time.
 */
public class MXMessageResult {
    /**
     * The same client id later appears in MXMessageCallbackResult, which ties the receipt to this
     * send.
     */
    private String clientMsgId;

    /**
     * A String, like the seqStr paging arguments of the message lists.
     */
    private String msgSeq;

    private long msgTime;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
