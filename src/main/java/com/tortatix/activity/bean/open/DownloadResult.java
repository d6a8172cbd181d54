package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * The download url of an asset uuid (/api/asset/get).
 */
public class DownloadResult {
    /**
     * Null when the answer has no url key.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
