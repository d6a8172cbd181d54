package com.tortatix.activity.models;

/**
 * share: the url, image and text that the game shares.
 */
public class ShareInfo extends BaseInfo {

    public ShareInfo(BaseInfo info) {
        super(info);
    }

    /**
     * Read from data() on each call; a missing key gives an empty string.
     */
    public String getUrl() {
        return data().optString("url");
    }

    public String getImg() {
        return data().optString("img");
    }

    public String getContent() {
        return data().optString("content");
    }
}
