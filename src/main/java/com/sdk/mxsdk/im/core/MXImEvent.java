package com.sdk.mxsdk.im.core;

/**
 * Events of one native client: login and logout results, login state changes, send receipts,
 * recalls and signals.
 */
public interface MXImEvent {
    /**
     * Login answers arrive as event 5 or 6, logout as 7 or 14, and send receipts as 10.
     */
    void onEvent(int instanceId, int event, int cmd, String param1, Object param2);
}
