package com.sdk.mxsdk.im.core;

/**
 * An event of a notification session.
 */
public interface MXNoticeSessionEvent {
    /**
     * eventId selects the kind of event; eventObject carries its data as text.
     */
    void onSessionEvent(int instanceId, String from, int eventId, String eventObject, Object ctx);
}
