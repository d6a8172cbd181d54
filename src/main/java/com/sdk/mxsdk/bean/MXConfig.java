package com.sdk.mxsdk.bean;

/**
 * Settings for MXSdk.init: folders, log level and the sub app id (the package name).
 */
public class MXConfig {
    /**
     * Unset folders stay null. The setters store what they get without checks.
     */
    private String appCacheDir;

    private String appDBDir;

    private String appLogDir;

    /**
     * Defaults to 0 when never set.
     */
    private int logLevel;

    /**
     * Per the class comment, this is the app's package name.
     */
    private String subAppId;

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }

    public String getAppDBDir() {
        return appDBDir;
    }

    public void setAppDBDir(String appDBDir) {
        this.appDBDir = appDBDir;
    }

    public String getAppLogDir() {
        return appLogDir;
    }

    public void setAppLogDir(String appLogDir) {
        this.appLogDir = appLogDir;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }
}
