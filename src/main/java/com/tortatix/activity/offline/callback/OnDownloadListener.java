/*
 * Receives a failure message, progress values, or success for a download.
 */
package com.tortatix.activity.offline.callback;

public interface OnDownloadListener {
    void onDownLoadFail(String msg);

    void onDownLoadProgress(double progress);

    void onDownLoadSuccess();
}
