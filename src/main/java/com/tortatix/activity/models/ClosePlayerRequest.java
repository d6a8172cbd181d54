package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * closeVideoPlayer on the live web view.
 */
public class ClosePlayerRequest extends BaseInfo {
    public String playerId;

    public ClosePlayerRequest(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing playerId reads as "".
        playerId = data.optString("playerId");
    }
}
