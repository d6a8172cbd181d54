/*
 * Callback interface for a login page, reporting a boolean login outcome or a back-press.
 */
package com.evdavan.sdk.ui.login.handler;

/**
 * 登录结果监听接口
 */
public interface LoginResultListener {
    void onLoginResult(boolean success);
    void onBackPressed();
}
