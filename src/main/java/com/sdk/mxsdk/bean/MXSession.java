package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A chat session (type 1 single, 2 group) with its last message and unread count.
 */
public class MXSession {
    /**
     * A long id, while the session API addresses sessions by uid string plus a group flag.
     */
    @Expose
    @SerializedName("sessionId")
    private long sessionId;

    /**
     * Per the class comment, 1 is single and 2 is group.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("showName")
    private String showName;

    @Expose
    @SerializedName("appExt")
    private String appExt;

    @Expose
    @SerializedName("draft")
    private String draft;

    /**
     * Null when the JSON has no lastMsg; lastMsgId and lastMsgSeq are read from their own keys.
     */
    @Expose
    @SerializedName("lastMsg")
    private MXMessage lastMsg;

    @Expose
    @SerializedName("lastMsgId")
    private long lastMsgId;

    /**
     * A String, like MXMessageResult.msgSeq.
     */
    @Expose
    @SerializedName("lastMsgSeq")
    private String lastMsgSeq;

    @Expose
    @SerializedName("unreadCount")
    private int unreadCount;

    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    @Expose
    @SerializedName("isTop")
    private boolean isTop;

    @Expose
    @SerializedName("notDisturb")
    private boolean notDisturb;

    /**
     * Absent keys leave atAll and atMe false.
     */
    @Expose
    @SerializedName("atAll")
    private boolean atAll;

    @Expose
    @SerializedName("atMe")
    private boolean atMe;

    public long getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getTo() {
        return to;
    }

    public String getShowName() {
        return showName;
    }

    public String getAppExt() {
        return appExt;
    }

    public String getDraft() {
        return draft;
    }

    public MXMessage getLastMsg() {
        return lastMsg;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public String getLastMsgSeq() {
        return lastMsgSeq;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public boolean isAtMe() {
        return atMe;
    }
}
