package com.evdavan.sdk.lite;

/**
 * Outcome of a headless API call: the result, or the server code and message.
 */
public interface EvdavanResponseCallback<T> {

    void onSuccess(T result);

    /**
     * Called instead of onSuccess, with the server's code and message.
     */
    void onFail(int code, String message);
}
