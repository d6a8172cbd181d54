package com.brimemex.oneshare.open;

/**
 * Callback interface for share initialize result.
 */
public interface IShareInitCallback {
    /**
     * share factory initialize succeed
     */
    void onInitSucceed();

    /**
     * share factory initialize failed.
     *
     * @param errorMessage failed info
     */
    void onInitFailed(String errorMessage);
}
