package com.tortatix.activity.bean.open;

import java.util.List;

/**
 * One app's entry in the preload config: its page url, the offline zips and the images to cache.
 */
public class PreloadResourceData {
    /**
     * There are no annotations, so Gson matches JSON keys to these field names, and renaming a
     * field changes the expected key. A missing list stays null.
     */
    private String appId;
    private String url;
    private List<PreloadZipInfo> zipUrls;
    private List<String> imageUrl;

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    public List<PreloadZipInfo> getZipUrls() {
        return zipUrls;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    /**
     * The lists are left out of this text.
     */
    @Override
    public String toString() {
        return "PreloadResourceData{appId='" + appId + "', url='" + url + "'}";
    }
}
