package com.sdk.mxsdk.im.core.api;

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
 * Single and group chat messages, each scoped by appId. The send, resend and insert-local methods
 * return an MXMessageResult synchronously and report the final outcome later through the callback.
 * Local history comes in forward and reverse variants: forward anchors on lastMessageElementId,
 * reverse on startMessageElementId, and both take String ids. Server history takes only a count
 * and a peer or group id, with no anchor. synchronizeHistoryGroupMessage and
 * synchronizeHistorySingleMessage pass beginSeq as a String. Id types are mixed:
 * isCancelableMessage takes a String messageId, while cancelMessage and soundMessageToText take a
 * long. Callers converting between them have to keep the same value. synchronizeAllHistoryMessage
 * reports through a progress callback, and cleanOnSYN set to true clears local message data as
 * part of the sync. downloadCOSResource and cancelDownloadCOSResource take the same identifying
 * arguments.
 */
public interface MXMessageAPI {
    /**
     * 从服务器的获取指定单聊会话的历史消息
     *
     * @param appId            appId
     * @param count            消息数量
     * @param peerId           对端Id
     * @param valueCallBack 获取消息列表回调
     */
    void getHistorySingleMessageList(int appId, int count, String peerId, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 从服务器的获取指定群聊会话的历史消息
     *
     * @param appId            appId
     * @param count            消息数量
     * @param groupId          群聊Id
     * @param valueCallBack 获取消息列表回调
     */
    void getHistoryGroupMessageList(int appId, int count, String groupId, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 从本地的获取指定单聊会话的历史消息正序
     *
     * @param appId                  appId
     * @param peerId                 对端Id
     * @param count                  消息数量
     * @param lastMessageElementId   上一次请求的消息元素Id
     * @param valueCallBack       本地的历史消息列表回调
     */
    void getLocalSingleMessageList(int appId, String peerId, int count, String lastMessageElementId, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 从本地的获取指定单聊会话的历史消息倒序
     *
     * @param appId         appId
     * @param peerId        对端Id
     * @param count         消息数量
     * @param startMessageElementId   开始查询的消息元素Id
     * @param valueCallBack 本地的历史消息列表回调
     */
    void getLocalSingleMessageListReverse(int appId, String peerId, int count, String startMessageElementId, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 从本地的获取指定群聊会话的历史消息正序
     *
     * @param appId                  appId
     * @param groupId                群聊Id
     * @param count                  消息数量
     * @param lastMessageElementId   上一次请求的消息元素Id
     * @param valueCallBack       本地的历史消息列表回调
     */
    void getLocalGroupMessageList(int appId, String groupId, int count, String lastMessageElementId, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 从本地的获取指定群聊会话的历史消息倒序
     *
     * @param appId         appId
     * @param groupId       群聊Id
     * @param count         消息数量
     * @param startMessageElementId   开始查询的消息元素Id
     * @param valueCallBack 本地的历史消息列表回调
     */
    void getLocalGroupMessageListReverse(int appId, String groupId, int count, String startMessageElementId, MXValueCallBack<List<MXMessage>> valueCallBack);

    /**
     * 删除本地消息列表
     *
     * @param appId             appId
     * @param messageIdList         消息Id列表
     * @param callBack          删除消息结果回调
     */
    void deleteLocalMessage(int appId, List<String> messageIdList,  MXCallBack callBack);

    /**
     * 清除指定会话的本地消息
     *
     * @param appId                 appId
     * @param conversationType      会话类型
     * @param conversationPeerId    会话ID(单聊对端ID,或群聊ID)
     * @param callBack              清除本地消息结果回调
     */
    void clearLocalSessionMessage(int appId, int conversationType, String conversationPeerId, MXCallBack callBack);

    /**
     * 设置消息取消插件监听
     *
     * @param appId          appId
     * @param cancelListener 消息取消插件监听
     */
    void setMessageCancelListener(int appId, MXListener.MXMessageCancelListener cancelListener);

    /**
     * 设置消息审核结果插件监听
     *
     * @param appId          appId
     * @param auditListener  消息审核结果插件监听
     */
    void setMessageAuditResultListener(int appId, MXListener.MXMessageAuditListener auditListener);

    /**
     * 设置单聊消息插件监听
     *
     * @param appId          appId
     * @param messageListener 单聊会话消息回调
     */
    void setSingleMessageListener(int appId, MXListener.MXSingleMessageListener messageListener);

    /**
     * 设置全部未读和历史消息同步事件插件监听
     *
     * @param appId          appId
     * @param messageListener 同步状态监听的回调
     */
    void setSynchronizedUnreadAndHistoryMessageEventListener(int appId, MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener messageListener);

    /**
     * 设置群聊消息插件监听
     *
     * @param appId          appId
     * @param messageListener 群聊会话消息回调
     */
    void setGroupMessageListener(int appId, MXListener.MXGroupMessageListener messageListener);

    /**
     * 同步服务器全部消息到本地
     *
     * @param appId                appId
     * @param cleanOnSYN           是否在同步时清理本地消息数据
     * @param progressCallBack     同步历史消息进度回调
     */
    void synchronizeAllHistoryMessage(int appId, boolean cleanOnSYN, MXProgressCallback progressCallBack);

    /**
     * 同步指定群聊消息至本地
     *
     * @param appId            appId
     * @param groupId          指定群聊Id
     * @param count            消息数量
     * @param beginSeq         同步到本地的消息序列号
     * @param callBack         指定群聊消息同步到本地结果回调
     */
    void synchronizeHistoryGroupMessage(int appId, String groupId, int count, String beginSeq, MXValueCallBack<MXSynMessageCallBackResult> callBack);

    /**
     * 同步指定单聊消息至本地
     *
     * @param appId            appId
     * @param userId           指定个人Id
     * @param count            消息数量
     * @param beginSeq         同步到本地的消息序列号
     * @param callBack         指定单聊消息同步到本地结果回调
     */
    void synchronizeHistorySingleMessage(int appId, String userId, int count, String beginSeq, MXValueCallBack<MXSynMessageCallBackResult> callBack);

    /**
     * 获取全部未读总数
     *
     * @param appId         appId
     * @param callBack      获取全部未读总数结果回调
     */
    void getTotalUnReadMessageCount(int appId, MXValueCallBack<Integer> callBack);

    /**
     * 标记全部消息为已读
     *
     * @param appId         appId
     * @param callBack      全局所有消息已读结果回调
     */
    void markAllMessageAsRead(int appId, MXCallBack callBack);

    /**
     * 标记指定会话的消息为已读
     *
     * @param appId                 appId
     * @param conversationType      会话类型
     * @param conversationPeerId    会话ID(单聊对端ID,或群聊ID)
     * @param callBack              指定会话消息已读结果回调
     */
    void markMessageAsRead(int appId, int conversationType, String conversationPeerId, MXCallBack callBack);

    /**
     * 下载文件
     *
     * @param appId            appId
     * @param fileId           文件ID
     * @param filePath         文件路径
     * @param sourceType       文件来源
     * @param softwareType     文件类型
     * @param channelId        频道ID
     * @param progressCallBack 回调接口
     */
    void downloadCOSResource(int appId, String fileId, String filePath, int sourceType, int softwareType, String channelId, MXDownloadCallback progressCallBack);

    /**
     * 取消下载文件
     *
     * @param appId            appId
     * @param fileId           文件ID
     * @param filePath         文件路径
     * @param sourceType       文件来源
     * @param softwareType     文件类型
     * @param channelId        频道ID
     * @param callBack         回调接口
     */
    void cancelDownloadCOSResource(int appId, String fileId, String filePath, int sourceType, int softwareType, String channelId,MXCallBack callBack);

    /**
     * 设置指定消息的本地扩展
     *
     * @param appId                 appId
     * @param msgIds                消息Id
     * @param localExt              本地扩展内容
     * @param callBack              设置本地扩展结果回调
     */
    void setMessagesLocalExt(int appId, List<String> msgIds, String localExt, MXCallBack callBack);

    /**
     * 向一个群组发送消息
     *
     * @param appId                 appId
     * @param groupId               群聊ID
     * @param isNeedReadReceipt     是否需要回执 true:需要,false:不需要
     * @param toUsersList           群中要@的成员
     * @param message               要发送的消息体
     * @param groupType             群聊类型
     * @param supportStatus         离线推送信息
     * @param msgId                 消息ID
     * @param valueCallBack         向群组发送消息的结果通知
     * @return                      本地消息信息
     */
    MXMessageResult sendGroupMessage(int appId, String groupId, boolean isNeedReadReceipt, List<String> toUsersList, MXMessage message,
                                     int groupType, MXOfflinePushInfo supportStatus, String msgId, MXValueCallBack<MXMessageCallbackResult> valueCallBack);

    /**
     * 向好友发送消息
     *
     * @param appId                 appId
     * @param friendUserId          好友ID
     * @param message               要发送的消息体
     * @param state                 状态
     * @param supportStatus         离线推送信息
     * @param msgId                 消息ID
     * @param valueCallBack         向好友发消息的结果通知
     * @return                      本地消息信息
     */
    MXMessageResult sendSingleMessage(int appId, String friendUserId, MXMessage message,int state, MXOfflinePushInfo supportStatus, String msgId, MXValueCallBack<MXMessageCallbackResult> valueCallBack);

    /**
     * 重发消息
     *
     * @param appId          appId
     * @param messageId      消息Id
     * @param callBack       重发消息结果回调
     * @return               本地消息信息
     */
    MXMessageResult resendMessage(int appId, String messageId, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * 插入单聊消息到本地存储
     *
     * @param appId                 appId
     * @param userId                用户ID
     * @param message               消息对象
     * @param msgId                 消息ID
     * @param callBack              插入单聊消息到本地结果回调
     * @return                      本地消息信息
     */
    MXMessageResult insertLocalSingleMessage(int appId, String userId, MXMessage message, String msgId, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * 插入群聊消息到本地存储
     *
     * @param appId                 appId
     * @param groupId               群ID
     * @param message               消息对象
     * @param msgId                 消息ID
     * @param callBack              插入群聊消息到本地结果回调
     * @return                      本地消息信息
     */
    MXMessageResult insertLocalGroupMessage(int appId, String groupId, MXMessage message, String msgId, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * 消息是否可以被主动取消
     *
     * @param appId     appId
     * @param messageId 消息id
     * @return boolean
     */
    boolean isCancelableMessage(int appId, String messageId);

    /**
     * 取消消息
     *
     * @param appId            appId
     * @param messageElementId 消息元素id
     * @param callBack         消息回调
     */
    void cancelMessage(int appId, long messageElementId, MXCallBack callBack);

    /**
     * 消息音转文字
     **/
    void soundMessageToText(int appId, long messageID, MXValueCallBack<String> callBack);

    /**
     * 本地会话全词检索
     *
     * @param appId       appId
     * @param searchParam 搜索内容参数
     * @param retCallBack 搜索结果回调
     */
    void searchLocalMessageSessions(int appId, MXMessageSessionSearchParam searchParam,
                                       MXValueCallBack<MXMessageSessionSearchResult> retCallBack);

    /**
     * 本地会话消息检索
     *
     * @param appId       appId
     * @param searchParam 搜索内容参数
     * @param retCallBack 搜索结果回调
     */
    void searchLocalMessages(int appId, MXMessageSearchParam searchParam, MXValueCallBack<MXMessageSearchResult> retCallBack);
}
