/*
 * Callback for a send attempt: status, message and msgSeq on success, or status and message on
 * failure.
 */
package com.tortatix.activity.callback;

public interface SendResultCallBack {
    void onSent(int status, String msg, String msgSeq);

    void onFail(int status, String msg);
}
