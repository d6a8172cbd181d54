/*
 * Callback interface with a single no-argument, void method, onComplete.
 */
package com.evdavan.sdk.ui.login.handler;

/**
 * 无参数回调接口
 */
public interface PlainCallback {
    void onComplete();
}
