/*
 * Callback pair that receives a probe's output text and its error text separately.
 */
package com.tortatix.dfga.sdk.check.probe.listener;

public interface PingListener {
    void onOutput(String output);
    void onError(String error);
}
