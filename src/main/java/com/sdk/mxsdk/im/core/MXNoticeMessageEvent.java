package com.sdk.mxsdk.im.core;

/**
 * A notification message that a native client received.
 */
public interface MXNoticeMessageEvent {
    /**
     * Notices carry only one id, with no client id, quote or send status fields.
     */
    void onMessageEvent(int instanceId, long id, String msgSeq, long msgTime, String from, int msgType, String msgBody, String ext,
                        boolean isCancel, Object ctx);
}
