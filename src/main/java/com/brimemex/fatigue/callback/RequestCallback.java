/*
 * Three-outcome callback: a typed success result, or a fail or error code, each with a message.
 */
package com.brimemex.fatigue.callback;

public interface RequestCallback<T> {
    void onSuccess(T result, String msg);

    void onFail(int code, String msg);

    void onError(int code, String msg);
}
