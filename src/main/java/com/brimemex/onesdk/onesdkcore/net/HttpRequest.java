package com.brimemex.onesdk.onesdkcore.net;

import com.brimemex.android.volley.NetworkResponse;
import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.Request;
import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.toolbox.HttpHeaderParser;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.nio.charset.Charset;

/**
 * A Volley request whose body is the @Expose fields of a bean as JSON, and whose answer is read
 * into the response class the same way.
 */
public class HttpRequest<T> extends Request<T> {
    private final Object body;
    private final Class<?> bodyClass;
    private final boolean json;
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;

    private HttpRequest(Builder<T> builder) {
        super(builder.method, builder.url, builder.errorListener);
        this.body = builder.body;
        this.bodyClass = builder.bodyClass;
        this.json = builder.json;
        this.responseClass = builder.responseClass;
        this.listener = builder.listener;
    }

    @Override
    public String getBodyContentType() {
        // When json is false, Volley's own default content type is used while the body is still
        // JSON text.
        return json ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        // Volley calls getBody only for methods that carry a body, such as POST. The text is
        // logged before it is sent.
        String text = JsonUtils.toJson7(body, bodyClass);
        LogUtil.d("Request", "body: " + text);
        return text.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtil.d("Request", "response: " + text);
            return Response.success(JsonUtils.fromJson7(text, responseClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener a successful response is dropped silently.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public static class Builder<T> {
        /**
         * Left unset, method is 0 (GET) and json is false.
         */
        private int method;
        private String url;
        private boolean json;
        private Object body;
        private Class<?> bodyClass;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;
        private Class<T> responseClass;

        /** A Volley method: 0 GET, 1 POST. */
        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setJson(boolean json) {
            this.json = json;
            return this;
        }

        public Builder<T> setBody(Object body) {
            this.body = body;
            return this;
        }

        public Builder<T> setBodyClass(Class<?> bodyClass) {
            this.bodyClass = bodyClass;
            return this;
        }

        public Builder<T> setListener(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T> setResponseClass(Class<T> responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        /**
         * Nothing is checked here. A missing url or responseClass shows up only when the request
         * runs.
         */
        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
