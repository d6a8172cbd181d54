package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * setChatPageLeftPicWidth.
 */
public class PicWidthInfo extends BaseInfo {
    public int width;

    public PicWidthInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing or non-numeric width gives 0.
        width = data.optInt("width");
    }
}
