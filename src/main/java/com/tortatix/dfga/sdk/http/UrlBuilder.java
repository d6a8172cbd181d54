/*
 * Collects query parameters in a map and appends them, URL-encoded, to a base URL. getParams
 * returns a copy, so callers such as the signing code work on a snapshot.
 */
package com.tortatix.dfga.sdk.http;

import android.net.Uri;

import java.util.HashMap;

public class UrlBuilder {
    private StringBuilder url;
    private HashMap<String, String> params;

    public UrlBuilder(String url) {
        this.url = new StringBuilder(url);
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public UrlBuilder addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public HashMap<String, String> getParams() {
        return params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }

    /**
     * Pairs follow HashMap iteration order, which is unspecified, so the query order can differ
     * from the order of the addParam calls.
     */
    public String build() {
        if (params != null && params.size() > 0) {
            url.append("?");
            for (String key : params.keySet()) {
                url.append(Uri.encode(key)).append("=").append(Uri.encode(params.get(key))).append("&");
            }
            url.deleteCharAt(url.length() - 1);

        }
        return url.toString();
    }
}
