package com.wellevia.push.client;

/**
 * One vendor channel's app id and key.
 */
public class ClientConfig {
    private final String appId;
    private final String appKey;

    /**
     * Immutable pair. Nothing here checks either value, so both may be null.
     */
    public ClientConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
