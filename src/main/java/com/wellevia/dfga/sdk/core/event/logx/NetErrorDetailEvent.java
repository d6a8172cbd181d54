/*
 * Describes a failed network request for which the caller knows the library, its version, and both
 * the error and response codes. It is sent under the key "NetError", the same key NetErrorEvent
 * uses. getNetw builds the network JSON from those fields plus host, IP and DNS data looked up
 * through CallerInfo. The constructor is private, so instances come only from the Builder.
 */
package com.wellevia.dfga.sdk.core.event.logx;

import android.content.Context;

import com.wellevia.dfga.sdk.core.event.LogxEvent;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.google.gson.JsonObject;

import java.util.Map;

/**
 * 网络请求失败事件
 */
public final class NetErrorDetailEvent extends LogxEvent {

    private String url;
    private String networkErrorCode;
    private String responseCode;
    private String networkLibrary;
    private String networkLibraryVersion;

    /**
     * {
     * "url": "http://xxx/xxx.json",
     * "nec":"501",
     * "rcd": "502",
     * "nlb": "okhttp",
     * "nlv": "3.5.0",
     * <p>
     * "hoa": "",
     * "ipl": "",
     * "dnl": ""
     * }
     */
    @Override
    protected String getNetw(int appId) {
        // hoa and ipl come from one getHostInfo lookup on the raw URL, while dnl comes from a
        // separate call that does not depend on the URL. getHostInfo's result is used directly, so
        // it must return a map and not null.
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        json.addProperty("nec", networkErrorCode);
        json.addProperty("rcd", responseCode);
        json.addProperty("nlb", networkLibrary);
        json.addProperty("nlv", networkLibraryVersion);
        Map<String, String> stringMap = CallerInfo.getHostInfo(url);
        json.addProperty("hoa", stringMap.get("hoa"));
        json.addProperty("ipl", stringMap.get("ipl"));
        json.addProperty("dnl", CallerInfo.getDnsList());
        return json.toString();
    }

    @Override
    protected String getEventUrl() {
        // Reports the URL exactly as given, unlike NetErrorEvent, which may cut it down to its
        // first entry.
        return url;
    }


    /**
     * Fields are copied without checks. builder.context must be set, because the base constructor
     * dereferences it.
     */
    private NetErrorDetailEvent(Builder builder) {
        super(builder.context, builder.taskId, "NetError", builder.params, builder.sourceType);
        this.url = builder.url;
        this.responseCode = builder.responseCode;
        this.networkErrorCode = builder.networkErrorCode;
        this.networkLibrary = builder.networkLibrary;
        this.networkLibraryVersion = builder.networkLibraryVersion;
    }

    /**
     * Setters can be called in any order. A sourceType left unset is 0, which counts the event in
     * GameEventStats.
     */
    public static class Builder {

        private Context context;
        private int taskId;
        private Map params;
        private int sourceType;
        private String url;
        private String networkErrorCode;
        private String responseCode;
        private String networkLibrary;
        private String networkLibraryVersion;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setNetworkLibraryVersion(String networkLibraryVersion) {
            this.networkLibraryVersion = networkLibraryVersion;
            return this;
        }

        public Builder setResponseCode(String responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(Map params) {
            this.params = params;
            return this;
        }

        public Builder setNetworkLibrary(String networkLibrary) {
            this.networkLibrary = networkLibrary;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setNetworkErrorCode(String networkErrorCode) {
            this.networkErrorCode = networkErrorCode;
            return this;
        }

        public NetErrorDetailEvent build() {
            return new NetErrorDetailEvent(this);
        }
    }

}
