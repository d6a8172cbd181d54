package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;

/**
 * The listeners that the IM core calls back on the main thread.
 */
public class MXListener {

    /**
     * Reports connection state; onConnectFailed carries the failure code and message.
     */
    public interface MXConnectListener {
        void onConnecting();

        void onConnectSuccess();

        void onConnectFailed(int code, String message);
    }

    public interface MXLoginEventListener {
        /** state: the native login event (4 = logged in again after a reconnect). */
        void onChangedLoginStateEvent(int state);
    }

    public interface MXSingleMessageListener {
        void onRecvNewSingleMessage(MXMessage message);
    }

    public interface MXGroupMessageListener {
        void onRecvNewGroupMessage(MXMessage message);
    }

    public interface MXChannelMessageListener {
        void onRecvNewChannelMessage(MXChannelMessage message);
    }

    public interface MXNotificationMessageListener {
        void onRecvNewNotificationMessage(MXNotificationMessage message);
    }

    /**
     * eventContent is JSON that each listener parses itself, keyed by eventType.
     */
    public interface MXSessionEventListener {
        void onSessionEvent(MXEvent event);
    }

    public interface MXGroupEventListener {
        void onGroupEvent(MXEvent event);
    }

    public interface MXChannelEventListener {
        void onChannelEvent(MXEvent event);
    }

    public interface MXNotificationSessionEventListener {
        void onNotificationSessionEvent(MXEvent event);
    }

    public interface MXGroupAnnouncementListener {
        void onGroupAnnouncement(String gid, String announcement);
    }

    public interface MXSynchronizedAllUnreadAndHistoryMessageEventListener {
        /** status: 1 = started, otherwise finished. */
        void onSynchronizedAllUnreadAndHistoryMessageEvent(int status);
    }

    /**
     * Only the long server id of the cancelled message is given, the same type as
     * MXMessageCallbackResult.msgId.
     */
    public interface MXMessageCancelListener {
        void onRecvMessageCancel(long msgId);
    }

    public interface MXNotificationMessageCancelListener {
        void onRecvNotificationMessageCancel(long msgId);
    }

    /**
     * Gives both the client id from MXMessageResult and the server msgId, so a failure can be
     * matched to an earlier send by either.
     */
    public interface MXMessageAuditListener {
        void onMessageAuditFailed(String clientMsgId, long msgId, int code, String message);
    }

    public interface MXChannelMessageAuditListener {
        void onChannelMessageAuditFailed(String clientMsgId, long msgId, int code, String message);
    }

    /**
     * All three values are plain strings; the listener interprets actionId and extra itself.
     */
    public interface MXSignalingListener {
        void onRecvCustomSignaling(String from, String actionId, String extra);
    }
}
