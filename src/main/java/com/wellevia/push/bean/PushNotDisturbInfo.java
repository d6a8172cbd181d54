package com.wellevia.push.bean;

/**
 * 推送免打扰信息; times are "HH:mm".
 */
public class PushNotDisturbInfo {
    /**
     * Not final, but there are no setters, so the values are fixed after construction.
     */
    private boolean notDisturb;
    private String notDisturbStartTime;
    private String notDisturbEndTime;

    /**
     * Both times are stored as given; nothing here checks the "HH:mm" format.
     */
    public PushNotDisturbInfo(boolean notDisturb, String notDisturbStartTime, String notDisturbEndTime) {
        this.notDisturb = notDisturb;
        this.notDisturbStartTime = notDisturbStartTime;
        this.notDisturbEndTime = notDisturbEndTime;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public String getNotDisturbStartTime() {
        return notDisturbStartTime;
    }

    public String getNotDisturbEndTime() {
        return notDisturbEndTime;
    }
}
