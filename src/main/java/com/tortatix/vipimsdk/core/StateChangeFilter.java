/*
 * Wraps a state listener and forwards the first state it sees after construction or reset, then
 * only states that differ from the last one.
 */
package com.tortatix.vipimsdk.core;

import com.tortatix.vipimsdk.WMKefuCusStateChangeListener;

/**
 * 过滤重复的在线状态变化，仅在首次或状态改变时通知。
 */
public class StateChangeFilter implements WMKefuCusStateChangeListener {

    private final WMKefuCusStateChangeListener delegate;
    private boolean lastState = false;
    private boolean firstEvent = true;

    public StateChangeFilter(WMKefuCusStateChangeListener delegate) {
        this.delegate = delegate;
    }

    private void notifyDelegate(boolean state) {

        if (delegate != null) {
            delegate.onStateChanged(state);
        }
    }

    public void reset() {

        this.lastState = false;
        // The next state after a reset is forwarded even if it equals the old one.
        this.firstEvent = true;
    }

    @Override
    public void onStateChanged(boolean state) {

        // For example, the sequence true, true, false forwards true, drops the second true, then
        // forwards false.
        if (firstEvent) {
            lastState = state;
            firstEvent = false;
        } else {
            if (lastState == state) {
                return;
            }

            lastState = state;
        }
        notifyDelegate(state);
    }
}
