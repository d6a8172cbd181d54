/*
 * Mutable holder for an app id, key and channel id, set through setters. The key starts as an
 * empty string and the channel id as -1, so an unset channel can be told apart from channel 0.
 */
package com.evdavan.sdk.bean;

public class AppInfo2 {

    private int appId;
    private String appName = "";
    private String appKey = "";
    private int channelId = -1;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // The text starts with "AppInfo{" and ends with Object's own toString, which is the class
        // name and hash code. For example: AppInfo{appId=5, appKey='', channelId=-1} followed by
        // that suffix.
        return "AppInfo{"
               + "appId="
               + appId
               + ", appKey='"
               + appKey
               + '\''
               + ", channelId="
               + channelId
               + "} "
               + super.toString();
    }
}
