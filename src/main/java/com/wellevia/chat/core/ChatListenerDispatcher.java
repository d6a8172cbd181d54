/*
 * Acts as one process-wide WMChatListener that forwards every callback unchanged to whichever
 * listener was last given to setListener. Other components can hold and call this instance before
 * any app listener exists; until one is set, each event is silently dropped.
 */
package com.wellevia.chat.core;

import com.wellevia.chat.WMChatListener;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;

/**
 * @apiNote 事件监听转发者
 */
public final class ChatListenerDispatcher implements WMChatListener {

    private WMChatListener listener;

    /**
     * Holder idiom: the instance is built only when getInstance first touches InstanceHolder, and
     * JVM class initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        static ChatListenerDispatcher instance = new ChatListenerDispatcher();
    }

    private ChatListenerDispatcher() {
    }

    public static ChatListenerDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces any earlier listener rather than adding to it; passing null turns forwarding off.
     */
    public void setListener(WMChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChannelEvent(int eventType, String msg) {
        // The same null guard appears in every method: with no listener the event is discarded,
        // not queued for later delivery.
        if (listener != null) listener.onChannelEvent(eventType, msg);
    }

    @Override
    public void onConnectFailed(int eventType, String msg) {
        if (listener != null) listener.onConnectFailed(eventType, msg);
    }

    @Override
    public void onConnectSuccess() {
        if (listener != null) listener.onConnectSuccess();
    }

    @Override
    public void onConnecting() {
        if (listener != null) listener.onConnecting();
    }

    @Override
    public void onGroupEvent(int eventType, String msg) {
        if (listener != null) listener.onGroupEvent(eventType, msg);
    }

    @Override
    public void onRevNewChannelMessage(ChatChannelMessage message) {
        if (listener != null) listener.onRevNewChannelMessage(message);
    }

    @Override
    public void onRevNewGroupMessage(ChatMessage message) {
        if (listener != null) listener.onRevNewGroupMessage(message);
    }

    @Override
    public void onRevNewSingleMessage(ChatMessage message) {
        if (listener != null) listener.onRevNewSingleMessage(message);
    }

    @Override
    public void onSessionEvent(int eventType, String msg) {
        if (listener != null) listener.onSessionEvent(eventType, msg);
    }
}
