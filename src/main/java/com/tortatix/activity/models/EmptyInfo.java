package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * updateWebViewProperty: each setting applies only when the page sends it.
 */
public class EmptyInfo extends BaseInfo {
    public Boolean canDrag;
    public Boolean webBackgroundTransparent;
    public int fullScreen;
    public int scalePercent;
    public int rotation;

    public EmptyInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // null means the page did not send the setting, which is different from false.
        canDrag = data.has("canDrag") ? data.optBoolean("canDrag") : null;
        webBackgroundTransparent = data.has("webBackgroundTransparent") ? data.optBoolean("webBackgroundTransparent") : null;
        // These ints read as 0 when absent, so 0 cannot be told apart from unsent.
        fullScreen = data.optInt("fullScreen");
        scalePercent = data.optInt("scalePercent");
        rotation = data.optInt("rotation");
    }
}
