/*
 * onProgress reports progress out of max, onSuccess passes a file path, and onFail reports an
 * error.
 */
package com.wellevia.chat;

public interface WMChatDownloadCallBack {

    void onProgress(long progress, long max);

    void onSuccess(String path);

    void onFail(int errCode, String errMsg);
}
