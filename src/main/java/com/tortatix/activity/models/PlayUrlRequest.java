package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * setPlayerBackground on the live web view: a colour or an image url.
 */
public class PlayUrlRequest extends BaseInfo {
    public String backgroundColor;
    public String backgroundUrl;

    public PlayUrlRequest(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // Both are read; an absent one is an empty string, not null.
        backgroundColor = data.optString("backgroundColor");
        backgroundUrl = data.optString("backgroundUrl");
    }
}
