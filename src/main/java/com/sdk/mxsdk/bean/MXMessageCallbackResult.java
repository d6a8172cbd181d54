package com.sdk.mxsdk.bean;

/**
 * The receipt of a sent message: the server id of the message with the client id it was sent under.
 */
public class MXMessageCallbackResult {
    /**
     * No Gson annotations; values arrive through the setters.
     */
    private String clientMsgId;

    /**
     * The long server id that cancelMessage and the cancel listeners use.
     */
    private long msgId;

    private String replaceContent;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getReplaceContent() {
        return replaceContent;
    }

    public void setReplaceContent(String replaceContent) {
        this.replaceContent = replaceContent;
    }
}
