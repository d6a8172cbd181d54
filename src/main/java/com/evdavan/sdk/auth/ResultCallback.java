/*
 * Receives an operation's start, coded errors, action-tagged byte data and finish.
 */
package com.evdavan.sdk.auth;

public interface ResultCallback {

    void onStart();
    void onError(int errCode, String message);
    void onData(String action, byte[] data);
    void onFinish();

}
