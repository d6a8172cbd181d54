/*
 * Turns a queued request into a typed result. The response body is decoded with the charset from
 * its headers and parsed by Gson into the class given at build time, while an empty body or any
 * decoding or parsing exception becomes an error. The nested builder collects the URL, signature,
 * listeners, response class and a `RequestCommon` body, validates them, and flattens the body's
 * field map plus a sign entry into the parameter map passed to `RequestPro`. Timing headers are
 * only logged.
 */
package com.brimemex.fatigue.network;

import android.text.TextUtils;

import com.brimemex.android.volley.NetworkResponse;
import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.android.volley.plus.RequestPro;
import com.brimemex.android.volley.toolbox.HttpHeaderParser;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends RequestPro<T> {

    private Class<T> responseClass;

    private GsonRequest(int method, String url, Map<String, String> requestParams, Response.Listener<T> listener, Response.ErrorListener errorListener, Class<T> responseClass){
        super(method, url, requestParams, listener, errorListener);
        this.responseClass = responseClass;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Only an error whose message is exactly the empty string is replaced, by a new
        // `VolleyError` without a message; null or non-empty messages pass to the superclass
        // unchanged.
        if(volleyError.getMessage()!=null && "".equals(volleyError.getMessage())){
            return new VolleyError();
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            logNetworkTiming(networkResponse);
            FatigueLog.logDebug("FatiguePlatform Request", "jsonString=" + jsonString);
            // An empty body is reported as a plain `VolleyError`, which `ErrorCodes` maps to -1
            // rather than the parse code -7.
            if (TextUtils.isEmpty(jsonString)) {
                return Response.error(new VolleyError(""));
            } else {
                Gson gson = new Gson();
                // Gson returns null for a body that is the JSON literal null, so a listener can
                // receive a null response.
                return Response.success(gson.fromJson(jsonString, responseClass),
                        HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e){
            return Response.error(new ParseError(e));
        }
    }

    private void logNetworkTiming(NetworkResponse networkResponse) {
        try {
            long receiverMills = System.currentTimeMillis();
            long sendMills = 0;
            // The header values are used only when both timing headers are present and non-null;
            // otherwise the current clock minus 0 is logged.
            if (networkResponse.headers != null &&
            networkResponse.headers.containsKey("X-Android-Sent-Millis") &&
            networkResponse.headers.containsKey("X-Android-Received-Millis")) {

                String receivedMillsStr = networkResponse.headers.get("X-Android-Received-Millis");
                String sendMillsStr = networkResponse.headers.get("X-Android-Sent-Millis");
                if (receivedMillsStr != null && sendMillsStr != null) {
                    receiverMills = Long.parseLong(receivedMillsStr);
                    sendMills = Long.parseLong(sendMillsStr);
                }
            }
            // The cast to int keeps only the low 32 bits of the difference.
            int netDelays = (int) (receiverMills - sendMills);
            FatigueLog.logDebug("FatiguePlatform Request", "delay = " + netDelays);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class RequestParams<T>{
        /**
         * The method code is fixed at 1, and the builder has no setter for it, so every built
         * request uses it.
         */
        private int method = 1;
        private String url;
        private RequestCommon requestBody;
        private String sign;
        private Response.Listener<T> successListener;
        private Response.ErrorListener errorListener;
        private Class<T> responseClass;
    }

    public static class GsonRequestBuilder<T>{

        private RequestParams<T> params = new RequestParams<>();

        public GsonRequest.GsonRequestBuilder<T> setResponseClass(Class<T> responseClass){
            this.params.responseClass = responseClass;
            return this;
        }

        public GsonRequest.GsonRequestBuilder<T> setUrl(String url){
            this.params.url = url;
            return this;
        }

        public GsonRequest.GsonRequestBuilder<T> setSign(String sign){
            this.params.sign = sign;
            return this;
        }

        public GsonRequest.GsonRequestBuilder<T> setSuccessListener(Response.Listener<T> successListener){
            this.params.successListener = successListener;
            return this;
        }

        public GsonRequest.GsonRequestBuilder<T> setErrorListener(Response.ErrorListener errorListener){
            this.params.errorListener = errorListener;
            return this;
        }

        public GsonRequest.GsonRequestBuilder<T> setRequestBody(RequestCommon requestCommon){
            this.params.requestBody = requestCommon;
            return this;
        }

        /**
         * The checks run in this order, and the first missing value throws
         * `IllegalArgumentException`. `url` and `sign` are rejected when null or empty; the others
         * only when null.
         */
        public GsonRequest<T> build(){
            if(TextUtils.isEmpty(this.params.url)){
                throw new IllegalArgumentException("url not set");
            }

            if(TextUtils.isEmpty(this.params.sign)){
                throw new IllegalArgumentException("sign not set");
            }

            if(this.params.successListener == null){
                throw new IllegalArgumentException("successListener not set");
            }

            if(this.params.errorListener == null){
                throw new IllegalArgumentException("errorListener not set");
            }

            if(this.params.responseClass == null){
                throw new IllegalArgumentException("responseClass not set");
            }

            if(this.params.requestBody == null){
                throw new IllegalArgumentException("requestBody not set");
            }


            // The sign entry is put after the body map, so it replaces any sign key the body
            // already holds. 11 is only the initial capacity.
            Map<String, String> allParams = new HashMap<>(11);
            allParams.putAll(this.params.requestBody.getMap());
            allParams.put("sign", this.params.sign);
            return new GsonRequest<>(this.params.method, this.params.url, allParams, this.params.successListener, this.params.errorListener, this.params.responseClass);
        }
    }
}
