package com.tortatix.activity.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * createVodPlayer: one url per resolution, the names of the resolutions, the one to start with
 * and the title.
 */
public class VodInfo extends BaseInfo {
    public List<String> urls = new ArrayList<>();
    public List<String> resolutions = new ArrayList<>();
    public int index;
    public String title;

    public VodInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // index defaults to 0 and is not checked against urls here.
        index = data.optInt("index");
        title = data.optString("title");
        // urls and resolutions pair by position. Their lengths are not checked to match, and a
        // missing array leaves its list empty.
        JSONArray array = data.optJSONArray("urls");
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        array = data.optJSONArray("resolutions");
        for (int i = 0; array != null && i < array.length(); i++) {
            resolutions.add(array.optString(i));
        }
    }
}
