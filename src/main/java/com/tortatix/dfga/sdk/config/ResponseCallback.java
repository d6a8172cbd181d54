package com.tortatix.dfga.sdk.config;

/**
 * Result of a config request: the response body, or why it failed.
 */
public interface ResponseCallback {
    /**
     * data is the response body as text, unparsed.
     */
    void onSuccess(String data);

    void onFailure(Throwable throwable);
}
