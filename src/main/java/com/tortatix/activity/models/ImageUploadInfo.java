package com.tortatix.activity.models;

/**
 * uploadImg / uploadImgPicker / imgPicker: the image (Base64 or picked), its size and quality, and where and how to upload it.
 */
public class ImageUploadInfo extends BaseInfo {

    public ImageUploadInfo(BaseInfo info) {
        super(info);
    }

    /**
     * Each getter reads data() on every call. A missing key gives an empty string, and x, y and
     * quality stay text.
     */
    public String getUrl() {
        return data().optString("url");
    }

    public String getImg() {
        return data().optString("img");
    }

    public String getX() {
        return data().optString("x");
    }

    public String getY() {
        return data().optString("y");
    }

    public String getQuality() {
        return data().optString("quality");
    }

    public String getFileKey() {
        return data().optString("fileKey");
    }

    public String getAppId() {
        return data().optString("appId");
    }

    public String getSignKey() {
        return data().optString("signKey");
    }

    public String getClientDataFlag() {
        return data().optString("clientDataFlag");
    }

    /**
     * params may be an object or a string and is passed on as its JSON text; missing gives an
     * empty string.
     */
    public String getParamsJson() {
        Object params = data().opt("params");
        return params == null ? "" : params.toString();
    }
}
