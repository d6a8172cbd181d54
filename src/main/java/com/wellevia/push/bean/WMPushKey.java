package com.wellevia.push.bean;

/**
 * The push app that the game's key maps to: its id and client secret.
 */
public class WMPushKey {
    /**
     * Public fields without checks; either is null until set.
     */
    public String appId;
    public String appKey;
}
