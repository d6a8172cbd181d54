/*
 * Receives downloaded bytes with their URL and md5 string, or a failure.
 */
package com.tortatix.activity.cos.callback;

public interface ICosDownloadCallback {
    void onSuccess(String url, String md5, byte[] data);
    void onFail(String url, int errorCode, String errorMsg);
}
