/*
 * Returned right away by a send, carrying the client message id, sequence and time. Its msgSeq is
 * a String like the msgSeq parameter of local history queries.
 */
package com.wellevia.chat.bean;

/**
 * 消息发送的返回数据
 */
public class ChatMessageResult {

    /**
     * Protected rather than private, so subclasses can set these three fields directly.
     */
    protected String clientMsgId;//客户端消息id
    protected String msgSeq;
    protected long msgTime;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
