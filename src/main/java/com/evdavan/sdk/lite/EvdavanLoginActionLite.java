package com.evdavan.sdk.lite;

import com.evdavan.sdk.lite.params.LoginParams;

/**
 * One login request of the headless API: how to log in, whether to show the loading dialog and
 * who hears the login state.
 */
public class EvdavanLoginActionLite {
    /**
     * All fields are final, so a login request can't change once it is passed to login.
     */
    private final LoginParams loginParams;
    private final boolean showLoading;
    private final OnLiteLoginStateListener onLiteLoginStateListener;

    /**
     * The values are kept as given; none is checked for null here.
     */
    public EvdavanLoginActionLite(LoginParams loginParams, boolean showLoading, OnLiteLoginStateListener listener) {
        this.loginParams = loginParams;
        this.showLoading = showLoading;
        this.onLiteLoginStateListener = listener;
    }

    public LoginParams getLoginParams() {
        return loginParams;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public OnLiteLoginStateListener getOnLiteLoginStateListener() {
        return onLiteLoginStateListener;
    }
}
