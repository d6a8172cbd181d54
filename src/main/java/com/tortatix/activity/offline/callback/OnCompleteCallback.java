/*
 * Receives the local path of a page zip once work completes.
 */
package com.tortatix.activity.offline.callback;

public interface OnCompleteCallback {
    void onComplete(String localPageZipPath);
}
