package com.tortatix.activity.models;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * controlVideoPlayer: play, pause, stop, position (with {left, top, width, height}) or
 * changeStreamAddress.
 */
public class ControlVideoPlayerInfo extends BaseInfo {
    public String playerId;
    public String action;
    /**
     * This stays null when the page sends no position array.
     */
    public float[] position;
    public String streamAddress;

    public ControlVideoPlayerInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        playerId = data.optString("playerId");
        action = data.optString("action");
        streamAddress = data.optString("streamAddress");
        JSONArray array = data.optJSONArray("position");
        if (array != null) {
            position = new float[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not numbers become 0. The array's length is used as sent, not
                // checked.
                position[i] = (float) array.optDouble(i, 0);
            }
        }
    }
}
