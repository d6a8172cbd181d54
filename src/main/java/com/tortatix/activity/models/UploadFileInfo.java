package com.tortatix.activity.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * uploadNativeFile2Cloud: uploadType 1 several files, 2 one file with its cover url, 3 one file,
 * 4 a video with its cover; mode 1 lets a new upload start while one is running.
 */
public class UploadFileInfo extends BaseInfo {
    public List<String> filePaths = new ArrayList<>();
    public int uploadType;
    public String mediaType;
    public String videoPath;
    public String fallbackPath;
    public int mode;

    public UploadFileInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing uploadType gives 0, which is none of the listed types. A missing mode gives 0,
        // not 1.
        uploadType = data.optInt("uploadType");
        mediaType = data.optString("mediaType");
        videoPath = data.optString("videoPath");
        fallbackPath = data.optString("fallbackPath");
        mode = data.optInt("mode");
        // A missing or non-array filePaths leaves the list empty rather than null.
        JSONArray array = data.optJSONArray("filePaths");
        for (int i = 0; array != null && i < array.length(); i++) {
            filePaths.add(array.optString(i));
        }
    }
}
