package com.sdk.mxsdk.im.core;

/**
 * A session, group or channel event of one native client.
 */
public interface MXSessionEvent {
    /**
     * Capital "On" as declared: implementations must override exactly this name.
     */
    void OnSessionEvent(int instanceId, String target, int type, int eventId, int cmd, String eventInfo, Object ctx);
}
