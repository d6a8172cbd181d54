package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * renderPageTimeout.
 */
public class PageUrlInfo extends BaseInfo {
    public String url;

    public PageUrlInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing url gives an empty string, not null.
        url = data.optString("url");
    }
}
