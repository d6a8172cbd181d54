package com.sdk.mxsdk.im.core;

/**
 * A new group announcement.
 */
public interface MXGroupAnnouncementEvent {
    /**
     * Capital "On" as declared: implementations must override exactly this name.
     */
    void OnGroupAnnouncement(int instanceId, String gid, String announcement, Object ctx);
}
