/*
 * Holds the ids reported to a send callback: the numeric msgId and the clientMsgId string that
 * also appears in the send's immediate return value.
 */
package com.wellevia.chat.bean;

/**
 * 消息发送的回调数据
 */
public class ChatMessageCallbackResult {

    private long msgId;
    private String clientMsgId;


    public String getClientMsgId() {
        return clientMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

}
