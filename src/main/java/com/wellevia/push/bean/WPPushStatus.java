package com.wellevia.push.bean;

/**
 * 推送状态：系统通知开关与应用内推送开关
 */
public class WPPushStatus {
    private final boolean sysOpen;
    private final boolean appOpen;

    /**
     * Immutable. CoreInfoManager.getPushStatus builds a new one on each call.
     */
    public WPPushStatus(boolean sysOpen, boolean appOpen) {
        this.sysOpen = sysOpen;
        this.appOpen = appOpen;
    }

    public boolean isSysOpen() {
        return sysOpen;
    }

    public boolean isAppOpen() {
        return appOpen;
    }
}
