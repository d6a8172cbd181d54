package com.tortatix.activity.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * changeDatabaseActIdStatus: activity ids to add to ("add") or remove from the ids seen on this
 * device.
 */
public class DatabaseActIdInfo extends BaseInfo {
    public List<Integer> actIds = new ArrayList<>();
    public String type;

    public DatabaseActIdInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // Any type other than "add", including a missing one, counts as a removal.
        type = data.optString("type");
        JSONArray array = data.optJSONArray("actIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not numbers become 0. A missing array leaves the list empty.
                actIds.add(array.optInt(i));
            }
        }
    }
}
