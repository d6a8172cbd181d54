/*
 * Callback pair that receives trace output pieces and a signal when the trace ends.
 */
package com.tortatix.dfga.sdk.check.probe.listener;

public interface TraceListener {
    void onOutput(String output);
    void onFinish();
}
