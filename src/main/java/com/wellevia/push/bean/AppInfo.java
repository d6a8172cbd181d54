package com.wellevia.push.bean;

/**
 * Immutable holder of the app's client id, client secret and package name, each set once in the
 * constructor.
 */
public class AppInfo {
    private final String appClientId;
    private final String appClientSecret;
    private final String packageName;

    public AppInfo(String appClientId, String appClientSecret, String packageName) {
        this.appClientId = appClientId;
        this.appClientSecret = appClientSecret;
        this.packageName = packageName;
    }

    public String getAppClientId() {
        return appClientId;
    }

    public String getAppClientSecret() {
        return appClientSecret;
    }

    public String getPackageName() {
        return packageName;
    }
}
