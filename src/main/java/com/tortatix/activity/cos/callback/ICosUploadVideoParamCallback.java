/*
 * Reports per video file the upload request string, cover URL and param string, or an error.
 */
package com.tortatix.activity.cos.callback;

public interface ICosUploadVideoParamCallback {
    void onSuccess(String filePath, String uploadVideoRequest, String coverUrl, String param);
    void onFail(String filePath, int errorCode, String message);
}
