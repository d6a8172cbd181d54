package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;

import com.brimemex.android.volley.Response;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;

/**
 * Sends one legacy (sdkapi) request through its own HttpClient queue.
 */
public class RequestSender {
    private final HttpClient httpClient;

    public RequestSender(Context context) {
        httpClient = new HttpClient(context);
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
