package com.wellevia.chat.net;

import java.util.Map;

/**
 * An HTTP request: url (with the query), method, headers and body. GET unless a body is posted.
 */
public class Request {
    final String url;
    final String method;
    final Headers headers;
    final RequestBody body;

    Request(Builder builder) {
        // The url text is fixed here; later url or query calls on the builder do not change this
        // request.
        this.url = builder.url.toString();
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public String url() {
        return url;
    }

    public static class Builder {
        private StringBuilder url = new StringBuilder();
        private String method = HttpMethod.GET;
        private final Headers headers = new Headers();
        private RequestBody body;

        public Builder url(String url) {
            // Replaces the whole url, including any query added before, so call it before
            // addQueryMap.
            this.url = new StringBuilder(url);
            return this;
        }

        /** Appends each pair, URL-encoded, to the query of the url. */
        public Builder addQueryMap(Map<String, String> params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The "?" starts the query only when the url has none: "a?x=1" plus {y: "2"} gives
                // "a?x=1&y=2". Pairs follow the map's iteration order.
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(Util.urlEncode(e.getKey())).append('=').append(Util.urlEncode(e.getValue()));
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder post(RequestBody body) {
            this.method = HttpMethod.POST;
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
