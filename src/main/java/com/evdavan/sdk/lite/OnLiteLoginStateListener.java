package com.evdavan.sdk.lite;

/**
 * Login state of the headless API: the login code (1 success, 2 failure, 3 cancel, 5 logout, 9
 * auth code needed...) with its data as JSON, if any.
 */
public interface OnLiteLoginStateListener {

    /**
     * Read jsonStr according to code; its content depends on which login state was reported.
     */
    void onLoginStateChanged(int code, String jsonStr);
}
