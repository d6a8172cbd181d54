package com.sdk.mxsdk.im.core.api;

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
 * Notification messages and notification sessions, each scoped by appId. Local message lists come
 * in forward and reverse variants, both anchored on a String lastMessageElementId with a count per
 * page. queryNotificationSessionList pages by an int nextSeq cursor; MXSessionAPI.querySessionList
 * uses a long one. Several methods name their MXCallBack parameter valueCallBack even though it
 * carries no value. Top and do-not-disturb flags are plain booleans: true pins the session or
 * stops notifications, and false undoes it.
 */
public interface MXNotificationAPI {

    /**
     * 设置通知消息监听
     *
     * @param appId    appId
     * @param listener 通知消息监听回调
     */
    void setNotificationMessageListener(int appId, MXListener.MXNotificationMessageListener listener);

    /**
     * 设置通知消息取消监听
     *
     * @param appId    appId
     * @param listener 通知消息取消监听回调
     */
    void setNotificationMessageCancelListener(int appId, MXListener.MXNotificationMessageCancelListener listener);

    /**
     * 设置通知会话事件监听
     *
     * @param appId    appId
     * @param listener 通知会话事件监听回调
     */
    void setNotificationSessionEventListener(int appId, MXListener.MXNotificationSessionEventListener listener);

    /**
     * 更新会话扩展内容
     *
     * @param appId     appId
     * @param sessionId 通知会话Id
     * @param appExt    会话扩展内容
     * @param callBack  更新会话扩展内容的回调
     */
    void setNotificationSessionAppExt(int appId, String sessionId, String appExt, MXCallBack callBack);

    /**
     * 获取通知历史消息列表
     *
     * @param appId                 appId
     * @param sessionId             会话ID
     * @param lastMessageElementId  最小消息体元素id
     * @param count                 每页数据数量
     * @param callBack              获取通知历史消息列表回调
     */
    void getLocalNotificationMessageList(int appId, String sessionId, String lastMessageElementId, int count, MXValueCallBack<List<MXNotificationMessage>> callBack);

    /**
     * 获取通知历史消息列表倒序
     *
     * @param appId                 appId
     * @param sessionId             会话ID
     * @param lastMessageElementId  最小消息体元素id
     * @param count                 每页数据数量
     * @param callBack              获取通知历史消息列表回调
     */
    void getLocalNotificationMessageListReverse(int appId, String sessionId, String lastMessageElementId, int count, MXValueCallBack<List<MXNotificationMessage>> callBack);

    /**
     * 标记所有通知消息为已读
     *
     * @param appId       appId
     * @param valueCallBack 标记全部通知消息已读结果回调
     */
    void markAllNotificationMessageAsRead(int appId, MXCallBack valueCallBack);

    /**
     * 标记指定消息为已读
     *
     * @param appId           appId
     * @param messageElementId  消息元素Id
     * @param valueCallBack    标记指定消息已读结果回调
     */
    void markNotificationMessageAsRead(int appId, String messageElementId, MXCallBack valueCallBack);

    /**
     * 获取全部通知消息的未读数量报告
     *
     * @param appId       appId
     * @param valueCallBack 全部通知消息的未读数量报告
     */
    void getTotalUnReadNotificationMessageCount(int appId, MXValueCallBack<Integer> valueCallBack);

    /**
     * 获取通知会话列表
     *
     * @param appId          appId
     * @param nextSeq        获取数据的游标
     * @param count          每次获取数据数量
     * @param valueCallBack  获取通知会话列表回调
     */
    void queryNotificationSessionList(int appId, int nextSeq, int count, MXValueCallBack<List<MXNotificationSession>> valueCallBack);

    /**
     * 删除通知会话
     *
     * @param appId          appId
     * @param sessionId    通知会话Id
     * @param valueCallBack 删除通知会话回调
     */
    void deleteNotificationSession(int appId, String sessionId, MXCallBack valueCallBack);

    /**
     * 查询通知会话
     * @param appId          appId
     * @param sessionId    通知会话Id
     * @param valueCallBack 查询通知会话回调
     */
    void queryNotificationSession(int appId, String sessionId, MXValueCallBack<MXNotificationSession> valueCallBack);

    /**
     * 清除指定聊天的本地消息
     *
     * @param appId     appId
     * @param sessionId   指定聊天.sessionId
     * @param valueCallBack 删除聊天消息的回调函数
     */
    void clearLocalNotificationSessionMessage(int appId, String sessionId, MXCallBack valueCallBack);

    /**
     * 删除本地通知消息
     *
     * @param appId       appId
     * @param messageIdList 消息Id列表
     * @param valueCallBack 删除消息的回调
     */
    void deleteLocalNotificationMessage(int appId, List<String> messageIdList, MXCallBack valueCallBack);

    /**
     * 通知消息全词检索
     *
     * @param appId       appId
     * @param searchParam 搜索内容参数
     * @param retCallBack 搜索结果回调
     */
    void searchLocalNotificationMessages(int appId, MXNotificationMessageSearchParam searchParam, MXValueCallBack<MXNotificationMessageSearchResult> retCallBack);

    /**
     * 通知消息会话检索
     *
     * @param appId       appId
     * @param searchParam 搜索内容参数
     * @param retCallBack 搜索结果回调
     */
    void searchLocalNotificationMessageSessions(int appId, MXNotificationMessageSessionSearchParam searchParam, MXValueCallBack<MXNotificationMessageSessionSearchResult> retCallBack);

    /**
     * 设置会话置顶
     *
     * @param appId              appId
     * @param sessionId        通知会话Id
     * @param isTop              是否置顶 (true:置顶  false:取消置顶)
     * @param callBack           设置会话置顶回调
     */
    void setNotificationSessionTop(int appId, String sessionId, boolean isTop, MXCallBack callBack);

    /**
     * 设置会话免打扰
     *
     * @param appId              appId
     * @param sessionId        通知会话Id
     * @param isNotNeedNotify    是否不接收 (true:不接收  false:接收)
     * @param callBack           设置会话免打扰回调
     */
    void setNotificationSessionNotDisturb(int appId, String sessionId, boolean isNotNeedNotify, MXCallBack callBack);
}
