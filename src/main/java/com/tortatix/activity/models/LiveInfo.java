package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * createVideoPlayer: the stream and where the player sits over the page, in dp; playerType 0 is
 * the live player, layer the index it is added at.
 */
public class LiveInfo extends BaseInfo {
    public String url;
    public float width;
    public float height;
    public float left;
    public float top;
    public boolean autoPlay;
    public int layer;
    public int playerType;

    public LiveInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        url = data.optString("url");
        // Missing sizes and offsets become 0; a missing playerType also gives 0, the live player.
        width = (float) data.optDouble("width", 0);
        height = (float) data.optDouble("height", 0);
        left = (float) data.optDouble("left", 0);
        top = (float) data.optDouble("top", 0);
        autoPlay = data.optBoolean("autoPlay");
        layer = data.optInt("layer");
        playerType = data.optInt("playerType");
    }

    /**
     * Takes a new position as {left, top, width, height}; a shorter array moves only what it
     * holds.
     */
    public void updatePosition(float[] position) {
        // position must not be null. An empty array changes nothing, and {10, 20} moves the player
        // to left 10, top 20 and keeps its size.
        if (position.length > 0) {
            left = position[0];
        }
        if (position.length > 1) {
            top = position[1];
        }
        if (position.length > 2) {
            width = position[2];
        }
        if (position.length > 3) {
            height = position[3];
        }
    }
}
