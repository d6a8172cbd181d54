package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * openDeeplink.
 */
public class DeeplinkInfo extends BaseInfo {
    public String url;

    public DeeplinkInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing url reads as "".
        url = data.optString("url");
    }
}
