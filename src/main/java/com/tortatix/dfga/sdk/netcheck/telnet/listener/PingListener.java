package com.tortatix.dfga.sdk.netcheck.telnet.listener;

/**
 * Text of a port check: onFailure gets each progress piece as it comes, onSuccess the closing
 * line once the check has ended.
 */
public interface PingListener {
    void onSuccess(String msg);
    void onFailure(String msg);
}
