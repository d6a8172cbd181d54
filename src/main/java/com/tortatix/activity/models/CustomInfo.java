package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * custom: {"funcname":"custom","type":...,"event":...,"data":{...}}; type picks what native does
 * (finished-surveys, openImagePicker, getLoginData, report, customReport, webviewClose, or the
 * game's own).
 */
public class CustomInfo extends BaseInfo {

    public CustomInfo(BaseInfo info) {
        super(info);
    }

    /**
     * type and event are read from the top level next to funcname, not from "data".
     */
    public String getmType() {
        return getJsonObject() == null ? "" : getJsonObject().optString("type");
    }

    public String getmEvent() {
        return getJsonObject() == null ? "" : getJsonObject().optString("event");
    }

    public JSONObject getData() {
        // Unlike data(), this can return null: when there is no "data" object, or when the call
        // did not parse.
        return getJsonObject() == null ? null : getJsonObject().optJSONObject("data");
    }
}
