package com.sdk.mxsdk;

/**
 * Result of a call that returns no value.
 */
public interface MXCallBack {
    /**
     * Success carries no value; calls that produce a result take MXValueCallBack instead.
     */
    void onSuccess();

    void onError(int code, String message);
}
