/*
 * One asynchronous HTTP request; enqueue runs it in the background and reports through Callback.
 */
package com.wellevia.chat.net;

/**
 * HTTP请求的接口
 */
public interface Call {

    void enqueue(Callback callback);
}
