package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * renderPageComplete.
 */
public class PageTitleInfo extends BaseInfo {
    public String title;

    public PageTitleInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing title gives an empty string, not null.
        title = data.optString("title");
    }
}
