package com.evdavan.sdk.net;

/**
 * Produces the response of a request; run off the main thread by the request task.
 */
public interface ApiSuccessListener extends ResponseCallback {

    /**
     * Runs off the main thread, so it must not touch views. A result that is not a BaseResult
     * skips ApiTask's message handling.
     */
    Object request();
}
