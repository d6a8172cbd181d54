package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXProgressCallback;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchResult;
import java.util.List;

/**
 * The message calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkMessageAPI {
    void setSingleMessageListener(MXListener.MXSingleMessageListener mxSingleMessageListener);

    /**
     * Returns the client id, sequence and time at once. The server receipt comes later through
     * sendCallback, carrying the same clientMsgId.
     */
    MXMessageResult sendSingleMessage(String peerUid, MXMessage message, int expireTimeSec, MXOfflinePushInfo pushInfo, String channelId, MXValueCallBack<MXMessageCallbackResult> sendCallback);

    /**
     * Returns at once like sendSingleMessage; the receipt comes through mxCallBack.
     */
    MXMessageResult sendGroupMessage(String s, boolean b, List<String> atList, MXMessage mxMessage,
                                            int i, MXOfflinePushInfo mxOfflinePushInfo, String s1,
                                            MXValueCallBack<MXMessageCallbackResult> mxCallBack);

    void setGroupMessageListener(MXListener.MXGroupMessageListener mxGroupMessageListener);

    void getLocalGroupMessageList(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack);

    /**
     * Same arguments as getLocalGroupMessageList.
     */
    void getLocalGroupMessageListReverse(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack);

    void getLocalSingleMessageList(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack);

    /**
     * Same arguments as getLocalSingleMessageList.
     */
    void getLocalSingleMessageListReverse(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack);

    void deleteLocalMessage(List<String> list, MXCallBack mxCallBack);

    /**
     * isGroup is an int flag here, as in markMessageAsRead, saveSessionDraft and deleteSession.
     */
    void clearLocalSessionMessage(int isGroup, String uid, MXCallBack mxCallBack);

    void getHistorySingleMessageList(int count, String baseMsgId, MXValueCallBack<List<MXMessage>> mxCallBack);

    void getHistoryGroupMessageList(int count, String baseMsgId, MXValueCallBack<List<MXMessage>> mxCallBack);

    void setMessageCancelListener(MXListener.MXMessageCancelListener mxMessageCancelListener);

    /**
     * Takes the long server id, the type found in MXMessageCallbackResult.msgId and in the cancel
     * listener.
     */
    void cancelMessage(long i, MXCallBack mxCallBack);

    /**
     * Answers at once with no callback, and takes a String id where cancelMessage takes a long.
     */
    boolean isCancelableMessage(String i);

    void markMessageAsRead(int isGroup, String ID, MXCallBack mxCallBack);

    void markAllMessageAsRead(MXCallBack mxCallBack);

    void getTotalUnReadMessageCount(MXValueCallBack<Integer> mxCallBack);

    void setMessageAuditResultListener(MXListener.MXMessageAuditListener mxMessageAuditListener);

    void searchLocalMessageSessions(MXMessageSessionSearchParam searchParam, MXValueCallBack<MXMessageSessionSearchResult> mxCallBack);

    void searchLocalMessages(MXMessageSearchParam searchParam, MXValueCallBack<MXMessageSearchResult> mxCallBack);

    /**
     * Returns a fresh MXMessageResult, and the receipt arrives through mxCallBack as for a first
     * send.
     */
    MXMessageResult resendMessage(String message_id, MXValueCallBack<MXMessageCallbackResult> mxCallBack);

    /**
     * Progress arrives through mxProgressCallback; start and finish are also reported to the
     * listener set below.
     */
    void synchronizeAllHistoryMessage(boolean background, MXProgressCallback mxProgressCallback);

    void setSynchronizedUnreadAndHistoryMessageEventListener(MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener mxSynchronizedAllUnreadAndHistoryMessageEventListener);

    /**
     * Returns an MXSynMessageCallBackResult, not a plain list like the getHistory calls.
     */
    void synchronizeHistoryGroupMessage(String groupId, int count, String base_msg_id, MXValueCallBack<MXSynMessageCallBackResult> mxCallBack);

    void synchronizeHistorySingleMessage(String uid, int count, String base_msg_id, MXValueCallBack<MXSynMessageCallBackResult> mxCallBack);

    /**
     * Returns an MXMessageResult and a receipt callback, as a send does.
     */
    MXMessageResult insertLocalSingleMessage(String peerUid, MXMessage mxMessage, String msgLocalID, MXValueCallBack<MXMessageCallbackResult> valueCallBack);

    MXMessageResult insertLocalGroupMessage(String s, MXMessage mxMessage, String msgLocalID, MXValueCallBack<MXMessageCallbackResult> valueCallBack);

    /**
     * Takes a list of local ids and applies the same ext to all of them.
     */
    void setMessagesLocalExt(List<String> messagesLocalIDList, String ext, MXCallBack valueCallBack);

    void soundMessageToText(long messageId, MXValueCallBack<String> valueCallBack);

    /**
     * isGroup and cosResourceType are int flags.
     */
    void downloadCOSResource(String appId, String bucket, int isGroup, int cosResourceType, String fileUrl, MXDownloadCallback downloadCallback);

    /**
     * Takes the same five leading arguments as downloadCOSResource.
     */
    void cancelDownloadCOSResource(String appId, String bucket, int isGroup, int cosResourceType, String fileUrl, MXCallBack valueCallBack);
}
