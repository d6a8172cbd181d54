package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * screenShots: the crop rectangle in dp; flag "1" crops, anything else keeps the whole view.
 */
public class CaptureInfo extends BaseInfo {
    public int left;
    public int top;
    public int cropWidth;
    public int cropHeight;
    public String flag;

    public CaptureInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // Missing coordinates read as 0.
        left = data.optInt("left");
        top = data.optInt("top");
        cropWidth = data.optInt("cropWidth");
        cropHeight = data.optInt("cropHeight");
        // A missing flag reads as "", so the whole view is kept.
        flag = data.optString("flag");
    }
}
