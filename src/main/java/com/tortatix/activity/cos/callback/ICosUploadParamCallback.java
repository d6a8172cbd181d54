/*
 * Reports per file the uploaded URL with an extra param string, or failure.
 */
package com.tortatix.activity.cos.callback;

public interface ICosUploadParamCallback {
    void onSuccess(String filePath, String url, String param);
    void onFail(String filePath, int errorCode, String message);
}
