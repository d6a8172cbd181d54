package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * actSDKShare: 1 text, 2 text with an image url, 3 an image saved and shared as a file.
 */
public class ActSdkShareInfo extends BaseInfo {
    public int shareType;
    public String title;
    public String content;
    public String imageUrl;
    public String extra;

    public ActSdkShareInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing shareType reads as 0, which matches none of 1 to 3. Missing strings read as
        // "", not null.
        shareType = data.optInt("shareType");
        title = data.optString("title");
        content = data.optString("content");
        imageUrl = data.optString("imageUrl");
        extra = data.optString("extra");
    }
}
