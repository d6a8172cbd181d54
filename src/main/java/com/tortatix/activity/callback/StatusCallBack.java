/*
 * Callback that gives string data on success, or a status code and message on failure.
 */
package com.tortatix.activity.callback;

public interface StatusCallBack {
    void onSuccess(String data);

    void onFail(int status, String msg);
}
