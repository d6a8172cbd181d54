package com.tortatix.activity.bean.open;

/**
 * An offline zip: the page url it serves, where to download it and its md5.
 */
public class PreloadZipInfo {
    /**
     * The field names double as the JSON keys. Renaming a field stops that key from being parsed.
     */
    private String url;
    private String zipUrl;
    private String md5;

    public String getUrl() {
        return url;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "PreloadZipInfo{url='" + url + "', zipUrl='" + zipUrl + "', md5='" + md5 + "'}";
    }
}
