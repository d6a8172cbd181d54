package com.wellevia.push.network.http;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the push SDK. Type 0 is a POST with a form body, 1 a GET with the params in the
 * query.
 */
public class HttpRequest {

    public interface ParamEncoder {
        String encode(Map<String, String> params);
    }

    String url;
    final short type;
    /**
     * Keeps insertion order, so params are encoded in the order added. Putting an existing key
     * again replaces its value but keeps its place.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    ParamEncoder encoder;
    /**
     * Both timeouts are in milliseconds, 15 s by default.
     */
    int connectTimeout = 15000;
    int readTimeout = 15000;

    public HttpRequest(Context context, String url, short type, Map<String, String> params) {
        this.url = url;
        this.type = type;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void useHttps() {
        if (url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
    }

    public void addParams(Map<String, String> extraParams) {
        // Extra params overwrite params of the same name. A null map throws.
        params.putAll(extraParams);
    }

    public void setParamEncoder(ParamEncoder encoder) {
        this.encoder = encoder;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
