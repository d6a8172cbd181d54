package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import java.util.List;

/**
 * The notification calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkNotificationAPI {
    void setNotificationSessionTop(String sessionId, boolean isTop, MXCallBack valueCallBack);

    void setNotificationSessionNotDisturb(String sessionId, boolean notDisturb, MXCallBack valueCallBack);

    void setNotificationSessionAppExt(String sessionId, String ext, MXCallBack valueCallBack);

    void deleteNotificationSession(String sessionId, MXCallBack valueCallBack);

    /**
     * Pages sessions by offset and limit.
     */
    void queryNotificationSessionList(int offset, int limit, MXValueCallBack<List<MXNotificationSession>> valueCallBack);

    void queryNotificationSession(String sessionId, MXValueCallBack<MXNotificationSession> valueCallBack);

    void markNotificationMessageAsRead(String sessionId, MXCallBack valueCallBack);

    void markAllNotificationMessageAsRead(MXCallBack valueCallBack);

    void getTotalUnReadNotificationMessageCount(MXValueCallBack<Integer> valueCallBack);

    /**
     * Argument order is seqStr before limit, the reverse of getLocalChannelMessageList. Swapping
     * the two still compiles only when the types line up, so check the order at each call.
     */
    void getLocalNotificationMessageList(String sessionId, String seqStr, int limit, MXValueCallBack<List<MXNotificationMessage>> valueCallBack);

    /**
     * Same arguments and order as getLocalNotificationMessageList.
     */
    void getLocalNotificationMessageListReverse(String sessionId, String seqStr, int limit, MXValueCallBack<List<MXNotificationMessage>> valueCallBack);

    /**
     * Message ids are strings here, while the notification cancel listener reports a long msgId.
     */
    void deleteLocalNotificationMessage(List<String> messageIds, MXCallBack valueCallBack);

    void clearLocalNotificationSessionMessage(String sessionId, MXCallBack valueCallBack);

    void setNotificationMessageListener(MXListener.MXNotificationMessageListener msgListener);

    void setNotificationSessionEventListener(MXListener.MXNotificationSessionEventListener sessionEventListener);

    void setNotificationMessageCancelListener(MXListener.MXNotificationMessageCancelListener msgCancelListener);

    void searchLocalNotificationMessages(MXNotificationMessageSearchParam param, MXValueCallBack<MXNotificationMessageSearchResult> callBack);

    void searchLocalNotificationMessageSessions(MXNotificationMessageSessionSearchParam param, MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack);
}
