package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;

import java.util.List;

/**
 * Chat session operations, each scoped by appId. querySessionList is overloaded: one version takes
 * a long nextSeq cursor and isNeedMark, the other a messageChatType and no cursor. They also
 * differ in argument count, so a call never resolves ambiguously. Per its javadoc, isNeedLooper
 * set to true keeps fetching repeatedly, so the callback may fire more than once. deleteSession
 * removes the server copy only when isDeleteRemote is true. Most setters identify the session by
 * both sessionId and messageChatType.
 */
public interface MXSessionAPI {
    /**
     * 创建会话
     *
     * @param appId             	appId
     * @param senderId              发送者Id
     * @param isMessageTop          是否置顶
     * @param isMessageNotDisturb   是否开启了免打扰模式
     * @param messageChatType       消息聊天类型
     * @param receiverId            接受者Id
     * @param valueCallBack    		创建会话回调
     */
    void createSession(int appId, String senderId, boolean isMessageTop, boolean isMessageNotDisturb, int messageChatType, String receiverId, MXValueCallBack<MXSessionResult> valueCallBack);

    /**
     * 获取会话列表
     *
     * @param appId                appId
     * @param nextSeq              获取数据的游标
     * @param count                每次获取数据数量
     * @param isNeedMark           是否需要从服务器拉取群自定义标识
     * @param isNeedLooper         是否开启循环获取数据
     * @param valueCallBack        获取会话列表回调
     */
    void querySessionList(int appId, long nextSeq, int count, boolean isNeedMark, boolean isNeedLooper, MXValueCallBack<List<MXSession>> valueCallBack);

    /**
     * 获取会话列表(特殊)
     *
     * @param appId               appId
     * @param messageChatType     消息聊天类型
     * @param count               消息数量
     * @param isNeedLooper        是否开启循环获取数据(false:获取一次,true:一直获取)
     * @param valueCallBack       获取会话列表特殊回调
     */
    void querySessionList(int appId, int messageChatType, int count, boolean isNeedLooper, MXValueCallBack<List<MXSession>> valueCallBack);

    /**
     * 获取指定会话
     *
     * @param appId              appId
     * @param messageChatType    消息聊天类型
     * @param sessionId          会话ID
     * @param isNeedLooper	     是否开启循环获取数据(false:获取一次,true:一直获取)
     * @param valueCallBack      获取指定会话回调
     */
    void querySession(int appId, int messageChatType, String sessionId, boolean isNeedLooper, MXValueCallBack<MXSession> valueCallBack);

    /**
     * 删除会话
     *
     * @param appId                appId
     * @param messageChatType      消息聊天类型
     * @param sessionId            会话ID
     * @param isDeleteRemote	   是否删除服务器会话 true:删除,false:不删除
     * @param valueCallBack        删除会话回调
     */
    void deleteSession(int appId, int messageChatType, String sessionId, boolean isDeleteRemote, MXCallBack valueCallBack);

    /**
     * 设置会话置顶
     *
     * @param appId              appId
     * @param sessionId          会话ID
     * @param isTop              是否置顶 (true:置顶  false:取消置顶)
     * @param messageChatType	 消息聊天类型
     * @param valueCallBack      设置会话置顶回调
     */
    void setSessionTop(int appId, String sessionId, boolean isTop, int messageChatType, MXValueCallBack<MXSessionResult> valueCallBack);

    /**
     * 设置会话免打扰
     *
     * @param appId               appId
     * @param sessionId           会话ID
     * @param isNotNeedNotify     是否不接收 (true:不接收  false:接收)
     * @param messageChatType     消息聊天类型
     * @param valueCallBack       设置会话免打扰回调
     */
    void setSessionNotDisturb(int appId, String sessionId, boolean isNotNeedNotify, int messageChatType, MXValueCallBack<MXSessionResult> valueCallBack);

    /**
     * 保存会话草稿
     *
     * @param appId               appId
     * @param messageChatType     消息聊天类型
     * @param sessionId           会话ID
     * @param formatDraft         草稿数据内容
     * @param callBack            设置会话草稿回调
     */
    void saveSessionDraft(int appId, int messageChatType, String sessionId, String formatDraft, MXCallBack callBack);

    /**
     * 设置会话事件监听
     *
     * @param appId    appId
     * @param listener 会话监听
     */
    void setSessionEventListener(int appId, MXListener.MXSessionEventListener listener);

    /**
     * 更新会话扩展内容
     *
     * @param appId            appId
     * @param sessionId        会话ID
     * @param appExt           会话扩展内容
     * @param messageChatType  消息聊天类型
     * @param valueCallBack    更新会话扩展内容回调
     */
    void setSessionAppExt(int appId,String sessionId, String appExt, int messageChatType, MXValueCallBack<MXSessionResult> valueCallBack);
}
