/*
 * Receives PingChecker's text output: onMessage for each attempt and for the average, and onLine
 * for the closing newline.
 */
package com.wellevia.dfga.sdk.netcheck.module.listener;

public interface PingListener {
    void onMessage(String msg);
    void onLine(String msg);
}
