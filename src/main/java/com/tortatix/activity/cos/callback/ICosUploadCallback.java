/*
 * Reports per file either the uploaded URL or an error code and message.
 */
package com.tortatix.activity.cos.callback;

public interface ICosUploadCallback {
    void onSuccess(String filePath, String url);
    void onFail(String filePath, int errorCode, String message);
}
