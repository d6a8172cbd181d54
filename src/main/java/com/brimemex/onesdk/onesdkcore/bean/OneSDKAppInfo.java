package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The app and channel that init set up.
 */
public final class OneSDKAppInfo {
    /**
     * The ids stay 0 and the strings null until their setters run.
     */
    private int mAppId;
    private String mAppKey;
    private int mChannelId;
    private String mChannelName;
    private String mChannelVersion;
    private String mLoginSchemeVersion;
    private String mPaySchemeVersion;

    /**
     * Nothing here validates a value, so callers must check for 0 or null themselves.
     */
    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    /**
     * The key is kept as given; any trimming or length rule is left to whoever uses it.
     */
    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public String getChannelVersion() {
        return mChannelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        mChannelVersion = channelVersion;
    }

    public String getLoginSchemeVersion() {
        return mLoginSchemeVersion;
    }

    public void setLoginSchemeVersion(String loginSchemeVersion) {
        mLoginSchemeVersion = loginSchemeVersion;
    }

    public String getPaySchemeVersion() {
        return mPaySchemeVersion;
    }

    public void setPaySchemeVersion(String paySchemeVersion) {
        mPaySchemeVersion = paySchemeVersion;
    }
}
