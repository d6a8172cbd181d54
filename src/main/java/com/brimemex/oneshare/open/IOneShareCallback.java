package com.brimemex.oneshare.open;

/**
 * Callback interface for share result.
 */
public interface IOneShareCallback {

    /**
     * Share succeed
     *
     * @param platformId platform id
     */
    void onShareSucceed(int platformId);

    /**
     * share fail callback
     *
     * @param platformId   platform id
     * @param errorMessage error info
     */
    void onShareFailed(int platformId, String errorMessage);

    /**
     * share cancelled
     *
     * @param platformId platform id
     */
    void onShareCancelled(int platformId);

    /**
     * callback for exception is thrown in callback.
     */
    void handleShareException(Exception e);

    /**
     * 分享接口提供错误码
     *
     * @param platformId   platform id
     * @param ShareErrCode error code
     * @param errorMessage error message
     */
    void onShareFailedWithCode(int platformId, int ShareErrCode, String errorMessage);
}
