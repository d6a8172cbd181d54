package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * requestPermission: camera, readExternalStorage, recordAudio or writeExternalStorage, with the texts to show.
 */
public class PermissionInfo extends BaseInfo {
    public String type;
    public String tip;
    public String requestTip;
    public String deniedTip;
    public String retryTip;

    public PermissionInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // Every field becomes an empty string when the page leaves it out, so none of them is
        // null.
        type = data.optString("type");
        tip = data.optString("tip");
        requestTip = data.optString("requestTip");
        deniedTip = data.optString("deniedTip");
        retryTip = data.optString("retryTip");
    }
}
