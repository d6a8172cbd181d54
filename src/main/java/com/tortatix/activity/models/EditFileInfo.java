package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * editNativeFile: 1 image, 2 video, 3 audio, at a path the SDK handed out.
 */
public class EditFileInfo extends BaseInfo {
    public int fileType;
    public String filePath;

    public EditFileInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing fileType reads as 0, which matches none of 1 to 3.
        fileType = data.optInt("fileType");
        filePath = data.optString("filePath");
    }
}
