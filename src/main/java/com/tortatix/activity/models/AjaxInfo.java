package com.tortatix.activity.models;

/**
 * ajax: a signed request that the page has native send for it; params is the JSON text of the parameters.
 */
public class AjaxInfo extends BaseInfo {

    public AjaxInfo(BaseInfo info) {
        super(info);
    }

    /**
     * Each getter reads data() again. A missing key reads as "".
     */
    public String getUrl() {
        return data().optString("url");
    }

    public String getMethod() {
        return data().optString("method");
    }

    public String getSignKey() {
        return data().optString("signKey");
    }

    public String getEncryptFlag() {
        return data().optString("encryptFlag");
    }

    /**
     * The result is the JSON text of an object or array, or a string as is. A missing value gives
     * "", and a JSON null gives "null".
     */
    public String getParamsJson() {
        Object params = data().opt("params");
        return params == null ? "" : params.toString();
    }
}
