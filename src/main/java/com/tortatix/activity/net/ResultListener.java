/*
 * Receives success data with its code, or a failure code with message.
 */
package com.tortatix.activity.net;

public interface ResultListener {
    void onSuccess(String data, String code);

    void onFail(int code, String msg);
}
