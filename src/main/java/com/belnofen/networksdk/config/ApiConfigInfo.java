/*
 * Holds one API service's request settings (base URL, business interceptor classes, timeouts and
 * two flags), built only through the nested Builder. The private constructor replaces a missing or
 * empty builder value with a default, so no getter ever returns null. toBuilder copies the current
 * values back into a Builder, which lets a caller derive a changed config from an existing one.
 */
package com.belnofen.networksdk.config;

import android.text.TextUtils;

import com.belnofen.networksdk.utils.IProguard;
import com.wellevia.okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class ApiConfigInfo {
    private boolean dynamicRequest = false;
    private boolean preferIpv4 = false;
    private String baseUrl = "";
    private List<Class<? extends Interceptor>> bizInterceptors = new ArrayList<>();
    /**
     * Default used when the builder gives no TimeoutInfo: no call or DNS timeout, and 5000 for
     * connect, read and write.
     */
    private TimeoutInfo timeoutInfo = new TimeoutInfo(0, 0, 5000, 5000, 5000);

    private ApiConfigInfo(Builder builder) {
        dynamicRequest = builder.isDynamicRequest;
        preferIpv4 = builder.isPreferIpv4;
        // A null or empty base URL both become "", which RequestCustomizingInterceptor treats as
        // "keep the request's own URL".
        baseUrl = (!TextUtils.isEmpty(builder.baseUrl) ? builder.baseUrl : "");
        // An empty list is treated like null and keeps the default empty list.
        if (builder.interceptorsByBiz != null && builder.interceptorsByBiz.size() > 0)
            bizInterceptors = builder.interceptorsByBiz;
        if (builder.timeoutInfo != null)
            timeoutInfo = builder.timeoutInfo;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Class<? extends Interceptor>> getBizInterceptors() {
        return bizInterceptors;
    }

    public TimeoutInfo getTimeoutInfo() {
        return timeoutInfo;
    }

    public boolean isPreferIpv4() {
        return preferIpv4;
    }

    public boolean isDynamicRequest() {
        return dynamicRequest;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Every field starts as null or false, so the ApiConfigInfo constructor can tell a value that
     * was never set from one that was given.
     */
    public static class Builder implements IProguard {
        private boolean isDynamicRequest = false;
        private boolean isPreferIpv4 = false;
        private String baseUrl = null;
        private List<Class<? extends Interceptor>> interceptorsByBiz = null;
        private TimeoutInfo timeoutInfo = null;

        public Builder() {
        }

        /**
         * The interceptor list and the TimeoutInfo are the same objects as in the source config,
         * not copies, so the new config shares them.
         */
        public Builder(ApiConfigInfo config) {
            isDynamicRequest = config.dynamicRequest;
            isPreferIpv4 = config.preferIpv4;
            baseUrl = config.baseUrl;
            interceptorsByBiz = config.bizInterceptors;
            timeoutInfo = config.timeoutInfo;
        }

        public ApiConfigInfo build() {
            return new ApiConfigInfo(this);
        }

        public Builder isPreferIpv4(boolean preferIpv4) {
            isPreferIpv4 = preferIpv4;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setBizInterceptors(List<Class<? extends Interceptor>> interceptors) {
            interceptorsByBiz = interceptors;
            return this;
        }

        public Builder setDynamicRequest(boolean dynamicRequest) {
            isDynamicRequest = dynamicRequest;
            return this;
        }

        public Builder setTimeout(TimeoutInfo timeoutInfo) {
            this.timeoutInfo = timeoutInfo;
            return this;
        }
    }
}
