package com.sdk.mxsdk.bean.notification;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A notification session: one sender of notifications.
 */
public class MXNotificationSession {
    /**
     * A String here, whereas MXSessionResult carries sessionId as a long. The two cannot be passed
     * for one another without conversion.
     */
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    /**
     * Null when the JSON has no lastMsg key.
     */
    @Expose
    @SerializedName("lastMsg")
    private MXNotificationMessage lastMsg;

    /**
     * Primitive fields read as 0 or false when their key is missing.
     */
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

    @Expose
    @SerializedName("appExt")
    private String appExt;

    public String getSessionId() {
        return sessionId;
    }

    public MXNotificationMessage getLastMsg() {
        return lastMsg;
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

    public String getAppExt() {
        return appExt;
    }
}
