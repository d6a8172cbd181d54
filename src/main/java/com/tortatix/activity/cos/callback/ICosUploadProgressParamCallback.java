/*
 * Adds progress reports, as current and total counts, to the param upload callback.
 */
package com.tortatix.activity.cos.callback;

public interface ICosUploadProgressParamCallback extends ICosUploadParamCallback {
    void onProgress(long current, long total);
}
