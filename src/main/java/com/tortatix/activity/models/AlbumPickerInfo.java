package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * showAlbumPicker: 1 images, 2 videos, 3 any, 4 mixed; identifier is echoed back with the results.
 */
public class AlbumPickerInfo extends BaseInfo {
    public int mediaType;
    public String identifier;

    public AlbumPickerInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing mediaType reads as 0, which matches none of 1 to 4. A missing identifier reads
        // as "".
        mediaType = data.optInt("mediaType");
        identifier = data.optString("identifier");
    }
}
