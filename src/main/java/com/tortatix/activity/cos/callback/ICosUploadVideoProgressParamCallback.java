/*
 * Adds progress reports, as current and total counts, to the video param callback.
 */
package com.tortatix.activity.cos.callback;

public interface ICosUploadVideoProgressParamCallback extends ICosUploadVideoParamCallback {
    void onProgress(long current, long total);
}
