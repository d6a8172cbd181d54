/*
 * Receives one request's outcome, either the response text or the exception that made it fail.
 */
package com.wellevia.chat.net;

/**
 * HTTP请求的回调
 */
public interface Callback {

    void onSuccess(String result);

    void onError(Exception e);
}
