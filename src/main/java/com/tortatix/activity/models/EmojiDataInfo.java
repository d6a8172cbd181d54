package com.tortatix.activity.models;

import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * downloadKeyboardEmojiData: the emotion groups the keyboard offers, each a name, version, tab
 * icon and package url.
 */
public class EmojiDataInfo extends BaseInfo {
    public List<EmotionGroup> groups = new ArrayList<>();

    public EmojiDataInfo(BaseInfo info) {
        super(info);
        JSONArray array = data().optJSONArray("groups");
        // A missing or non-array "groups" leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped instead of adding an empty group.
            if (item == null) {
                continue;
            }
            EmotionGroup group = new EmotionGroup();
            group.name = item.optString("name");
            group.version = item.optString("version");
            // The JSON key is "icon", but the value is stored as iconPath.
            group.iconPath = item.optString("icon");
            group.url = item.optString("url");
            // downloadUrl starts out equal to url.
            group.downloadUrl = group.url;
            groups.add(group);
        }
    }
}
