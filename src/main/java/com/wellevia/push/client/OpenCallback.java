/*
 * Callback for opening push: success, or failure with a code and message.
 */
package com.wellevia.push.client;

public interface OpenCallback {
    void onSuccess();

    void onFail(int code, String message);
}
