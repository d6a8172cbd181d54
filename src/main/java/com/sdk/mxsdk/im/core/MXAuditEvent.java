package com.sdk.mxsdk.im.core;

/**
 * A sent message that failed the content audit.
 */
public interface MXAuditEvent {
    /**
     * clientMsgId and msgId name the rejected message; code and message give the audit result.
     */
    void onAuditEvent(int instanceId, String clientMsgId, long msgId, int code, String message, Object ctx);
}
