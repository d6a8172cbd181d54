package com.evdavan.sdk.net;

/**
 * Outcome of a request task: the result, or the server code and message (-1 for a network error).
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    /**
     * code -1 means no response arrived; any other code comes from the server.
     */
    void onError(int code, String message);
}
