/*
 * Receives fetched bytes with URL and remote length, or a failure code.
 */
package com.tortatix.activity.cos.callback;

public interface ICosGetEncryptContentWithDataCallback {
    void onSuccess(String url, long remoteLength, byte[] data);
    void onFail(int errorCode, String errorMsg);
}
