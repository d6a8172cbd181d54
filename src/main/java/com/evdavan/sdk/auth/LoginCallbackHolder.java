package com.evdavan.sdk.auth;

/**
 * Holds who hears the outcome of the phone-binding screens opened during a third-party login.
 */
public class LoginCallbackHolder {
    private static final LoginCallbackHolder INSTANCE = new LoginCallbackHolder();

    private VerifyManager.Callback listener;

    private LoginCallbackHolder() {
    }

    public static LoginCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void setListener(VerifyManager.Callback listener) {
        // One listener at a time; the next forceLogin replaces it, and null clears it.
        this.listener = listener;
    }

    public VerifyManager.Callback getListener() {
        return listener;
    }
}
