/*
 * Describes a successful network request as a "NetCorrect" event. The builder gathers the URL,
 * response code and delay. getNetw turns them into the JSON that createEvent stores as the event's
 * network field, adding the IP list that CallerInfo returns for the URL.
 */
package com.wellevia.dfga.sdk.core.event.logx;

import android.content.Context;

import com.wellevia.dfga.sdk.core.event.LogxEvent;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.google.gson.JsonObject;

import java.util.Map;

/**
 * 网络请求成功事件
 */
public final class NetCorrectEvent extends LogxEvent {

    private String url;
    private String responseCode;
    private int networkDelay;

    /**
     * builder.context must be non-null, because the base constructor calls getApplicationContext
     * on it.
     */
    public NetCorrectEvent(Builder builder) {
        super(builder.context, builder.taskId, "NetCorrect", builder.params, builder.sourceType);
        this.url = builder.url;
        this.responseCode = builder.responseCode;
        this.networkDelay = builder.networkDelay;
    }

    /**
     * {
     * "rcd": "200",
     * "ipl": "",
     * "ndl": "1203",
     * <p>
     * "url": "https://host.example/xxx.json"
     * }
     */
    @Override
    protected String getNetw(int appId) {
        // Built once per createEvent on the dispatcher thread, so the CallerInfo IP lookup runs
        // there. ndl is added as a JSON number; the other values are strings.
        JsonObject json = new JsonObject();
        json.addProperty("rcd", responseCode);
        json.addProperty("ndl", networkDelay);
        json.addProperty("url", url);
        String ip = CallerInfo.getIpList(url);
        Logger.d("ipl:" + ip);
        json.addProperty("ipl", ip);
        return json.toString();
    }

    @Override
    protected String getEventUrl() {
        // The request URL replaces the base default_url as the event's URL.
        return url;
    }


    /**
     * Unset fields keep Java defaults: null strings, a delay of 0 and a sourceType of 0. A
     * sourceType of 0 makes the event count in GameEventStats.
     */
    public static class Builder {

        private Context context;
        private int taskId;
        private Map params;
        private int sourceType;
        private String url;
        private int networkDelay;
        private String responseCode;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setNetworkDelay(int networkDelay) {
            this.networkDelay = networkDelay;
            return this;
        }


        public Builder setParams(Map params) {
            this.params = params;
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

        public NetCorrectEvent build() {
            return new NetCorrectEvent(this);
        }
    }

}
