/*
 * Adds addressing to a base message: a recipient, a gid, an int type, a push type and a cancel
 * flag.
 */
package com.wellevia.chat.message;

public class ChatMessage extends ChatBaseMessage {

    /**
     * This field is separate from the inherited msgType, and the two are stored independently.
     */
    private int type;
    private String to;
    private int pushType;
    private String gid;

    private boolean isCancel;


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
