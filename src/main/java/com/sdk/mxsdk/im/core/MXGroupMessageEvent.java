package com.sdk.mxsdk.im.core;

/**
 * A group message that a native client received.
 */
public interface MXGroupMessageEvent {
    /**
     * Like the single chat event, but with gid in place of to, plus the isAtAll and isAtMe flags.
     */
    void onMessageEvent(int instanceId, long msgId, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from,
                        String gid, boolean isAtAll, boolean isAtMe, int msgType, String msgBody, boolean isCancel,
                        boolean isAuditFailed, int pushType, String ext, int sendStatus, long quoteMsgId, int quoteMsgStatus,
                        String quoteMsgContent, Object ctx);
}
