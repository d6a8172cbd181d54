/*
 * Reports whether unzipping succeeded, with a message on failure.
 */
package com.tortatix.activity.offline.callback;

public interface OnUnzipListener {
    void onUnzipFail(String msg);

    void onUnzipSuccess();
}
