package com.wellevia.chat.message;

/**
 * A channel message: the base message and its channel.
 */
public class ChatChannelMessage extends ChatBaseMessage {
    /**
     * Null until set; the base message fields are inherited.
     */
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
