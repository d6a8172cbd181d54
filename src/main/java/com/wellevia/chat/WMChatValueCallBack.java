/*
 * Receives an asynchronous typed result: onSuccess with the value, otherwise onFail with a code
 * and text.
 */
package com.wellevia.chat;

public interface WMChatValueCallBack<T> {
    void onSuccess(T t);
    void onFail(int errorCode, String t);
}
