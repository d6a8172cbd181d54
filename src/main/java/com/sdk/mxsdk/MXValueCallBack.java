package com.sdk.mxsdk;

/**
 * Result of a call that returns a value.
 */
public interface MXValueCallBack<T> {
    /**
     * T is set by each API method, e.g. Integer for the unread counts.
     */
    void onSuccess(T t);

    void onError(int code, String message);
}
