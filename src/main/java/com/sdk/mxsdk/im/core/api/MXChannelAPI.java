package com.sdk.mxsdk.im.core.api;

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
 * Channel ("帖子") operations, each scoped by appId. Paging differs between calls.
 * getJoinedChannelList takes a page number and size, while getChannelMemberList takes a long
 * nextSeq cursor, so the caller passes back the cursor from the previous MXChannelMemberResult
 * instead of counting pages. getHistoryChannelMessageList reads from the server with no anchor,
 * while getLocalChannelMessageList anchors on a String messageId. sendChannelMessage returns an
 * MXMessageResult at once and also reports the final outcome later through its callback, so
 * callers get two results for one send. cancelDownloadChannelCOSResource takes the same fileUrl,
 * fileId, sourceType and channelId as downloadChannelCOSResource, which identify the download to
 * stop. channelSoundMessageToText identifies the message by a long, whereas
 * setChannelMessagesLocalExt takes String message ids.
 */
public interface MXChannelAPI {
    /**
     * 批量加入帖子
     *
     * @param appId            appId
     * @param channelIdList    帖子Id列表
     * @param callBack         批量加入帖子结果回调
     */
    void joinChannelList(int appId, List<String> channelIdList, MXValueCallBack<MXJoinChannelCallbackResult> callBack);

    /**
     * 加入帖子
     *
     * @param appId         appId
     * @param channelId     帖子Id
     * @param callBack      加入帖子结果回调
     */
    void joinChannel(int appId, String channelId, MXValueCallBack<MXChannelInfo> callBack);

    /**
     * 退出帖子
     *
     * @param appId         appId
     * @param channelId     帖子Id
     * @param callBack      退出帖子结果回调
     */
    void quitChannel(int appId, String channelId, MXCallBack callBack);

    /**
     * 退出所有加入的帖子
     *
     * @param appId         appId
     * @param callBack      退出所有帖子结果回调
     */
    void quitAllChannels(int appId, MXCallBack callBack);

    /**
     * 获取帖子信息
     *
     * @param appId         appId
     * @param channelIdList 帖子Id列表
     * @param callBack      获取帖子信息结果回调
     */
    void getChannelInfo(int appId, List<String> channelIdList, MXValueCallBack<List<MXChannelInfo>> callBack);

    /**
     * 获取用户已加入的帖子列表
     *
     * @param appId         appId
     * @param page          当前分页数
     * @param pern          每页大小
     * @param callBack      用户已加入的帖子列表获取结果回调
     */
    void getJoinedChannelList(int appId, int page, int pern, MXValueCallBack<List<MXChannelInfo>> callBack);

    /**
     * 获取帖子成员数量
     *
     * @param appId         appId
     * @param channelId     帖子Id
     * @param callBack      帖子成员数量获取结果回调
     */
    void getChannelMemberCount(int appId, String channelId, MXValueCallBack<Integer> callBack);

    /**
     * 获取帖子成员
     *
     * @param appId         appId
     * @param channelId     帖子Id
     * @param nextSeq       下一页数据游标
     * @param pern          每页大小
     * @param callBack      帖子成员列表获取结果回调
     */
    void getChannelMemberList(int appId,String channelId, long nextSeq, int pern, MXValueCallBack<MXChannelMemberResult> callBack);

    /**
     * 从服务器的获取指定帖子历史消息列表
     *
     * @param appId          appId
     * @param pern           每页大小
     * @param channelId      帖子Id
     * @param messageOptions 消息选项
     * @param callBack       从服务器获取的历史消息列表回调
     */
    void getHistoryChannelMessageList(int appId, int pern, String channelId, List<Integer> messageOptions, MXValueCallBack<List<MXChannelMessage>> callBack);

    /**
     * 本地获取指定帖子消息列表
     *
     * @param appId          appId
     * @param channelId      帖子Id
     * @param pern           每页大小
     * @param messageId      消息Id
     * @param messageOptions 消息选项
     * @param callBack       本地的历史消息列表回调
     */
    void getLocalChannelMessageList(int appId, String channelId, int pern, String messageId, List<Integer> messageOptions, MXValueCallBack<List<MXChannelMessage>> callBack);

    /**
     * 发送频道消息
     *
     * @param appId           appId
     * @param channelId       帖子Id
     * @param isNeedReadReceipt 是否需要已读回执 (true:需要,false:不需要)
     * @param toUserIDList      消息接收者列表
     * @param message           消息体
     * @param msgId             消息Id
     * @param callBack          发送消息结果回调
     * @return 本地消息信息
     */
    MXMessageResult sendChannelMessage(int appId, String channelId, boolean isNeedReadReceipt, List<String> toUserIDList, MXChannelMessage message, String msgId, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * 标记全部频道已读
     *
     * @param appId         appId
     * @param callBack      标记全局所有频道已读结果回调
     */
    void markAllChannelMessageAsRead(int appId, MXCallBack callBack);

    /**
     * 标记指定频道内全部已读
     *
     * @param appId       appId
     * @param channelId   帖子Id
     * @param callBack    标记指定频道内全部已读结果回调
     */
    void markChannelMessageAsRead(int appId, String channelId, MXCallBack callBack);

    /**
     * 获取全部频道未读数
     *
     * @param appId         appId
     * @param callBack      全部频道未读数结果回调
     */
    void getTotalUnReadChannelMessageCount(int appId, MXValueCallBack<Integer> callBack);

    /**
     * 设置指定频道内全部免打扰
     *
     * @param appId              appId
     * @param channelId          帖子Id
     * @param isNotNeedNotify    是否不需要通知 (true:打开免打扰,false:关闭免打扰)
     * @param callBack           设置指定频道内全部免打扰结果回调
     */
    void setChannelNotDisturb(int appId, String channelId, boolean isNotNeedNotify, MXCallBack callBack);

    /**
     * 清除数据库中指定频道ID的全部消息
     *
     * @param appId          appId
     * @param channelId      帖子Id
     * @param callBack       清除数据库中指定频道Id的全部消息结果回调
     */
    void clearLocalChannelMessage(int appId, String channelId, MXCallBack callBack);

    /**
     * 设置帖子事件监听
     *
     * @param appId        appId
     * @param eventListener 帖子事件监听
     */
    void setChannelEventListener(int appId, MXListener.MXChannelEventListener eventListener);

    /**
     * 设置帖子消息插件监听
     *
     * @param appId        appId
     * @param eventListener 帖子消息监听
     */
    void setChannelMessageListener(int appId, MXListener.MXChannelMessageListener eventListener);

    /**
     * 下载文件
     * @param appId                appId
     * @param fileUrl             文件URL链接
     * @param fileId              文件ID
     * @param sourceType            文件来源
     * @param channelId             频道ID
     * @param downloadCallback      回调接口
     */
    void downloadChannelCOSResource(int appId, String fileUrl,String fileId,int sourceType,String channelId,MXDownloadCallback downloadCallback);

    /**
     * 取消文件下载
     * @param appId         appId
     * @param fileUrl     文件路径
     * @param fileId      文件id
     * @param sourceType  文件来源
     * @param channelId   文件添加的频道id
     * @param callBack    回调接口
     */
    void cancelDownloadChannelCOSResource(int appId, String fileUrl,String fileId,int sourceType,String channelId,MXCallBack callBack);

    /**
     * 设置消息审核结果监听
     * @param appId            appId
     * @param auditListener    审核回调
     */
    void setChannelMessageAuditResultListener(int appId, MXListener.MXChannelMessageAuditListener auditListener) ;

    /**
     * 修改本地自定义字段
     * **/
    void setChannelMessagesLocalExt(int appId, List<String> msgIds, String localExt, MXCallBack callBack);

    /**
     * 频道音转文字
     **/
    void channelSoundMessageToText(int appId,long messageID,MXValueCallBack<String> valueCallBack);
}
