package com.tortatix.activity.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * openImageBrowser: the image urls and the index of the one shown first.
 */
public class ImageBrowserInfo extends BaseInfo {
    public List<String> imageUrls = new ArrayList<>();
    public int index;

    public ImageBrowserInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // index defaults to 0 and is not checked against the list size here.
        index = data.optInt("index");
        // A missing or non-array imageUrls leaves the list empty.
        JSONArray array = data.optJSONArray("imageUrls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                imageUrls.add(array.optString(i));
            }
        }
    }
}
