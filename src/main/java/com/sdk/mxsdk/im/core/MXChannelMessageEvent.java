package com.sdk.mxsdk.im.core;

/**
 * A channel message that a native client received.
 */
public interface MXChannelMessageEvent {
    /**
     * Same fields as the group message event, minus isCancel and pushType; the three quote fields
     * describe any quoted message.
     */
    void onMessageEvent(int instanceId, long msgId, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from,
                        String cid, boolean isAtAll, boolean isAtMe, int msgType, String msgBody, boolean isAuditFailed,
                        String ext, int sendStatus, long quoteMsgId, int quoteMsgStatus, String quoteMsgContent, Object ctx);
}
