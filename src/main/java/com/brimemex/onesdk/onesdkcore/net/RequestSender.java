package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;

import com.brimemex.android.volley.Response;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;

/**
 * Sends one legacy (sdkapi) request through its own HttpClient2 queue.
 */
public class RequestSender {
    private final HttpClient2 httpClient;

    public RequestSender(Context context) {
        // Each RequestSender owns its own HttpClient2, so stopping one sender does not affect the
        // others.
        httpClient = new HttpClient2(context);
    }

    public <T> void send(String url, RequestCommon request, Class<T> responseClass,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        httpClient.post(url, request, responseClass, listener, errorListener);
    }

    /** Stops the queue, so nothing more is sent or delivered. */
    public void cancelAll() {
        httpClient.stop();
    }
}
