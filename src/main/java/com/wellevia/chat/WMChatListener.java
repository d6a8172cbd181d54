package com.wellevia.chat;

import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;

/**
 * 聊天通知回调
 */
public interface WMChatListener {

    /**
     * Connection state notifications; onConnecting may precede either onConnectSuccess or
     * onConnectFailed.
     */
    void onConnecting();
    void onConnectSuccess();
    void onConnectFailed(int code, String msg);
    /**
     * 收到新的单聊消息
     *
     * @param message 消息
     */
    void onRevNewSingleMessage(ChatMessage message);

    /**
     * 收到新的群聊消息
     *
     * @param message 消息
     */
    void onRevNewGroupMessage(ChatMessage message);

    /**
     * 收到新的频道聊天消息
     *
     * @param message 消息
     */
    void onRevNewChannelMessage(ChatChannelMessage message);

    /**
     * 群聊事件
     *
     * @param action eventType={@link com.wellevia.chat.ChatEventType.GroupEventType}
     * @param result json
     */
    void onGroupEvent(int action, String result);

    /**
     * 频道聊天事件
     *
     * @param action eventType={@link com.wellevia.chat.ChatEventType.ChannelEventType}
     * @param result json
     */
    void onChannelEvent(int action, String result);

    /**
     * 会话事件
     *
     * @param action eventType={@link com.wellevia.chat.ChatEventType.SessionEventType}
     * @param result json
     */
    void onSessionEvent(int action, String result);

}
