package com.tortatix.activity.models;

/**
 * notifyNextShow: a page that asks not to be shown again until expireTime (epoch ms), unless
 * disable is false.
 */
public class CachedWebPage extends BaseInfo {

    public CachedWebPage(BaseInfo info) {
        super(info);
    }

    public String getUrl() {
        return data().optString("url");
    }

    public long getExpireTime() {
        // A missing expireTime reads as 0.
        return data().optLong("expireTime");
    }

    public boolean isDisable() {
        // A missing disable flag reads as false.
        return data().optBoolean("disable");
    }
}
