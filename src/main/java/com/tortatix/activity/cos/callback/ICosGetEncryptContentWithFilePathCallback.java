/*
 * Receives a local file path with URL and remote length, or failure.
 */
package com.tortatix.activity.cos.callback;

public interface ICosGetEncryptContentWithFilePathCallback {
    void onSuccess(String url, long remoteLength, String fileLocalPath);
    void onFail(int createCode, String error);
}
