/*
 * Describes a failed request known only by its URL, suffix and error message, also sent under the
 * "NetError" key. Unlike the detail variant it passes no params and derives its hint from the URL.
 * In getNetw it fills the library and code fields with fixed values and rebuilds the reported URL
 * from the request's base, the app id and the suffix.
 */
package com.wellevia.dfga.sdk.core.event.logx;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.core.event.LogxEvent;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.UrlUtils;
import com.wellevia.google.gson.JsonObject;

import java.util.Map;

/**
 * 网络请求失败事件
 */
public final class NetErrorEvent extends LogxEvent {

    /**
     * Passes null params up, so the hint comes only from getHint below.
     */
    public NetErrorEvent(Builder builder) {
        super(builder.context, builder.taskId, "NetError", null, builder.sourceType);
        this.suffix = builder.suffix;
        this.url = builder.url;
        this.responseCode = builder.responseCode;
        this.errorMessage = builder.errorMessage;
    }

    @Override
    protected String getEventUrl() {
        return url;
    }

    @Override
    protected String getHint() {
        // createEvent calls this before getNetw, so it sees the URL before any comma trimming.
        return UrlUtils.extractHint(url);
    }

    /**
     * {
     * "nem": "java.net.UnknownHostException: Unable to resolve host \"hostname.vvvvvv\": No address associated with hostname",
     * "nec": "-1",
     * "rcd": "NULL",
     * "hoa": "",
     * "ipl": "",
     * "nlb": "NULL",
     * "nlv": "NULL",
     * "dnl": "NULL"
     * <p>
     * }
     */
    @Override
    protected String getNetw(int appId) {
        // In this class nec is always "-1", and rcd, nlb and nlv are always "NULL".
        JsonObject json = new JsonObject();
        json.addProperty("nem", errorMessage);
        json.addProperty("nec", String.valueOf(-1));
        json.addProperty("rcd", "NULL");
        json.addProperty("nlb", "NULL");
        json.addProperty("nlv", "NULL");
        // 多个url时只保留第一个
        if (!TextUtils.isEmpty(url) && url.contains(",")) {
            // Overwrites the field itself, so getEventUrl, which createEvent reads after getNetw,
            // also reports only the first URL: "u1,u2" becomes "u1".
            url = url.split(",")[0];
        }

        // Example: appId 12 and suffix "404" give getBaseUrl of the first URL followed by
        // "/12/404". The host data below is looked up for this built URL, not the raw one.
        String nurl = UrlUtils.getBaseUrl(url) + "/" + appId
                + "/" + suffix;
        json.addProperty("url", nurl);
        Map<String, String> stringMap = CallerInfo.getHostInfo(nurl);
        json.addProperty("hoa", stringMap.get("hoa"));
        json.addProperty("ipl", stringMap.get("ipl"));
        json.addProperty("dnl", CallerInfo.getDnsList());
        return json.toString();
    }

    private String url;
    private String errorMessage;
    private String responseCode;
    private String suffix;

    /**
     * context must be set for the base constructor. A suffix left null appears as the text "null"
     * in the built URL.
     */
    public static class Builder {

        private Context context;
        private int taskId;
        private String url;
        private int sourceType;
        private String responseCode;
        private String errorMessage;
        private String suffix;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setResponseCode(String responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public NetErrorEvent build() {
            return new NetErrorEvent(this);
        }
    }


}
