package com.brimemex.android.volley.plus;

import com.brimemex.android.volley.Request;
import com.brimemex.android.volley.Response;

import java.util.Map;

/**
 * A Volley request that sends the given parameters as its form body and hands the parsed result
 * to a success listener.
 */
public abstract class RequestPro<T> extends Request<T> {
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public RequestPro(int method, String url, Map<String, String> params, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returned as given. Volley encodes this map as the form body, so a null or empty map
        // sends no body.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed; the parsed result is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
