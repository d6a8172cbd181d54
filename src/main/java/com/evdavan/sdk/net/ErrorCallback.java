package com.evdavan.sdk.net;

/**
 * The part of a request that hears its outcome (stored as the request's errorCallback).
 */
public interface ErrorCallback {

    /** Runs after every handled response. */
    void onFinish();
}
