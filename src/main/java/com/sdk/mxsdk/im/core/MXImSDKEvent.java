package com.sdk.mxsdk.im.core;

/**
 * Events of the native core as a whole (event 0: connection state in cmd).
 */
public interface MXImSDKEvent {
    /**
     * There is no instanceId because these events concern the whole core, not one client.
     */
    void onEvent(int event, int cmd, String param1, Object param2);
}
