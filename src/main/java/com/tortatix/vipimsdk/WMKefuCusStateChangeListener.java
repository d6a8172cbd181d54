/*
 * Listener registered through setVipCusStateChangedListener that receives the new online flag.
 */
package com.tortatix.vipimsdk;

public interface WMKefuCusStateChangeListener {
    void onStateChanged(boolean online);
}
