package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import java.util.List;

/**
 * The channel calls of one user instance (MXSdk); the instance id is added by MXSdk.
 */
public interface MXSdkChannelAPI {
    /**
     * Pages by offset and limit, unlike the seqStr paging of the message lists.
     */
    void getJoinedChannelList(int offset, int limit, MXValueCallBack<List<MXChannelInfo>> callback);

    void setChannelNotDisturb(String channelId, boolean shouldSilence, MXCallBack callback);

    /**
     * Takes no channelId, unlike getLocalChannelMessageList, which pages one channel's local
     * store.
     */
    void getHistoryChannelMessageList(int limit, String seqStr, List<Integer> typeList, MXValueCallBack<List<MXChannelMessage>> callback);

    void getLocalChannelMessageList(String channelId, int limit, String seqStr, List<Integer> typeList, MXValueCallBack<List<MXChannelMessage>> callback);

    void clearLocalChannelMessage(String channelId,MXCallBack callback);

    /**
     * Returns the client id at once. The receipt with the server msgId arrives later through
     * valueCallback under the same clientMsgId.
     */
    MXMessageResult sendChannelMessage(String channelId, boolean isRevocable, List<String> atList,
                                         MXChannelMessage message, String channelName, MXValueCallBack<MXMessageCallbackResult> valueCallback);

    void channelSoundMessageToText(long messageId, MXValueCallBack<String> callback);

    /**
     * messageId is an int here, while channelSoundMessageToText takes a long message id.
     */
    void downloadChannelCOSResource(String bucketId, String cosResourceUrl, int messageId, String targetFilePath, MXDownloadCallback downloadCallback);

    /**
     * Takes the same four arguments as downloadChannelCOSResource.
     */
    void cancelDownloadChannelCOSResource(String bucketId, String cosResourceUrl, int messageId, String targetFilePath, MXCallBack downloadCallback);

    /**
     * The extra data is set on every listed message id.
     */
    void setChannelMessagesLocalExt(List<String> messageIds, String extraData, MXCallBack valueCallback);

    void setChannelMessageListener(MXListener.MXChannelMessageListener channelMessageListener);

    void markChannelMessageAsRead(String channelId, MXCallBack valueCallBack);

    void markAllChannelMessageAsRead(MXCallBack valueCallBack);

    void getTotalUnReadChannelMessageCount(MXValueCallBack<Integer> valueCallBack);

    void setChannelMessageAuditResultListener(MXListener.MXChannelMessageAuditListener channelMessageAuditListener);

    /**
     * A single join yields MXChannelInfo; joinChannelList yields one MXJoinChannelCallbackResult
     * for the whole batch.
     */
    void joinChannel(String channelId, MXValueCallBack<MXChannelInfo> valueCallBack);

    void joinChannelList(List<String> channelIds, MXValueCallBack<MXJoinChannelCallbackResult> valueCallBack);

    void quitChannel(String channelId, MXCallBack valueCallBack);

    void quitAllChannels(MXCallBack valueCallBack);

    void getChannelInfo(List<String> channelIds, MXValueCallBack<List<MXChannelInfo>> valueCallBack);

    void getChannelMemberCount(String channelId, MXValueCallBack<Integer> valueCallBack);

    /**
     * Pages members by seq and offset into an MXChannelMemberResult.
     */
    void getChannelMemberList(String channelId, long seq, int offset, MXValueCallBack<MXChannelMemberResult> valueCallBack);

    void setChannelEventListener(MXListener.MXChannelEventListener listener);
}
