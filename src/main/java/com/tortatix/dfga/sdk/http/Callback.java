/*
 * Delivers an asynchronous result either as data or as the thrown failure.
 */
package com.tortatix.dfga.sdk.http;

public interface Callback<T> {
    public void onSuccess(T data);

    public void onError(Throwable ex);
}
