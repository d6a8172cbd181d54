/*
 * Fans out messages received from the IM SDK and holds the agent's online flag. Every message goes
 * unfiltered to each listener added with addListener. The single listener set by
 * setMessageListener gets a message only if it is not a pass message and either its type is
 * configured in SdkSession or BeatMessageHelper accepts it as a review message. Online changes go
 * through a StateChangeFilter.
 */
package com.tortatix.vipimsdk.core;

import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.vipimsdk.SingleMessageListener;
import com.tortatix.vipimsdk.core.beat.BeatMessageHelper;
import com.tortatix.vipimsdk.core.dfga.VipDfgaReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责将 SDK 收到的消息分发给业务层监听器，并管理在线状态过滤。
 */
public class MessageDispatcher {

    /**
     * This is an ArrayList, so the same listener can be added twice and will then be called twice.
     * remove deletes one occurrence.
     */
    private final List<SingleMessageListener> listeners = new ArrayList<>();

    private boolean online = false;

    private StateChangeFilter stateListener;

    private SingleMessageListener messageListener;

    public void dispatchMessage(MXMessage mxMessage) {

        for (SingleMessageListener singleMessageListener : listeners) {
            singleMessageListener.onRecNewSingleMessage(mxMessage);
        }

        // The filtering below applies only to messageListener. The listeners above have already
        // received the message.
        if (messageListener != null) {

            // 如果是消息规避, 则直接忽略
            if (BeatMessageHelper.isWmkefuPassMessage(mxMessage)) {
                return;
            }

            // 如果消息类型合法, 直接放行
            boolean supported = SdkSession.INSTANCE.supportsMsgType(mxMessage.getMsgType());
            if (supported) {
                messageListener.onRecNewSingleMessage(mxMessage);
                return;
            }

            // A message of an unconfigured type is delivered only when this returns true.
            if (BeatMessageHelper.handleReviewMessage(mxMessage, true)) {
                messageListener.onRecNewSingleMessage(mxMessage);
            }
        }

    }

    public void addListener(SingleMessageListener listener) {

        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setStateListener(StateChangeFilter stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Every call reaches the filter, which drops repeated values. The report is sent on every
     * call, whatever the value.
     */
    public void setOnline(boolean online) {

        this.online = online;

        if (this.stateListener != null) {
            stateListener.onStateChanged(online);
        }

        VipDfgaReporter.reportLoginManagerSuccess(SdkSession.INSTANCE.getContext());
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * The filter is reset without notifying anyone, so the next setOnline is forwarded as a first
     * event.
     */
    public void reset() {
        if (stateListener != null) {
            stateListener.reset();
        }
        this.online = false;
    }

    public void removeListener(SingleMessageListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void setMessageListener(SingleMessageListener messageListener) {
        this.messageListener = messageListener;
    }
}
