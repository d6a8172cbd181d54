package com.wellevia.dfga.sdk.net;

/**
 * Result of an asynchronous request made by {@link EventUploader}, delivered on the main thread.
 */
public interface ResponseCallback {
    /**
     * From checkEmulator, result is the server's reply text as a String.
     */
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
