package com.sdk.mxsdk.im.core;

/**
 * Start (1) and end (2) of the synchronisation of unread and history messages after login.
 */
public interface MXSyncUnreadAndHistoryMessageEvent {
    /**
     * Only 1 and 2 are named values for event; treat any other value as unknown.
     */
    void onSyncUnreadAndHistoryMessageEvent(int instanceId, int event, Object ctx);
}
