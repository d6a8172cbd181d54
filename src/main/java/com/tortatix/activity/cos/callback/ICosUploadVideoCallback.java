/*
 * Reports per video file the upload request string and cover URL, or failure.
 */
package com.tortatix.activity.cos.callback;

public interface ICosUploadVideoCallback {
    void onSuccess(String filePath, String uploadVideoRequest, String coverUrl);
    void onFail(String filePath, int errorCode, String message);
}
