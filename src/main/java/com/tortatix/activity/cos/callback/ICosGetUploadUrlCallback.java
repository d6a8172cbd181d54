/*
 * Receives an upload URL on success, or a code and error text.
 */
package com.tortatix.activity.cos.callback;

public interface ICosGetUploadUrlCallback {
    void onSuccess(String url);
    void onFail(int createCode, String error);
}
