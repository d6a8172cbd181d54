package com.brimemex.userterm.net.callback;

/**
 * A callback that will be called when an asynchroneous request will be finished.
 *
 * @param <T> The class type for the returned result.
 */
public interface TipIResponseCallback<T> {

    void onSuccess(T result);

    /**
     * Failure path with a numeric type and message; kept apart from onError.
     */
    void onFail(int type, String err);

    void onError(int type, String cause);
}
