package com.wellevia.cos.config;

/**
 * The app's identity for the storage server: app id, the key that signs requests, and the SDK
 * type of the host.
 */
public class AppConfig {
    private final String appId;
    private final String appKey;
    private final int sdkType;

    public AppConfig(String appId, String appKey, int sdkType) {
        this.appId = appId;
        this.appKey = appKey;
        this.sdkType = sdkType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getSdkType() {
        return sdkType;
    }

    @Override
    public String toString() {
        // appKey is left out, so logging the config never prints the signing key.
        return "AppConfig{appId='" + appId + "', sdkType=" + sdkType + "}";
    }
}
