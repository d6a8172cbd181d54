/*
 * Read-only description of an action: the method, type, callback and url strings plus a
 * string-to-string data map, all taken from JSON. getData returns the mapped map itself, so
 * callers share it, and it is null when "data" is absent.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.Map;

public class WebActionInfo {

    @SerializedName("method")
    @Expose
    private String method;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("callback")
    @Expose
    private String callback;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("data")
    @Expose
    private Map<String, String> data;


    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCallback() {
        return callback;
    }

}
