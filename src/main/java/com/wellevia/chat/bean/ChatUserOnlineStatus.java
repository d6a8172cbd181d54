package com.wellevia.chat.bean;

/**
 * Whether one user is online.
 */
public class ChatUserOnlineStatus {
    private String uid;

    private boolean isOnline;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Paired with isOnline(), so JavaBean tools name the property online.
     */
    public void setOnline(boolean Online) {
        this.isOnline = Online;
    }
}
