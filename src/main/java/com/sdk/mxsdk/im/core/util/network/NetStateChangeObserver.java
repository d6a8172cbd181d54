package com.sdk.mxsdk.im.core.util.network;

/**
 * Told when the network comes or goes.
 */
public interface NetStateChangeObserver {
    /**
     * Never called with NETWORK_NO; that case goes to onNetDisconnected instead.
     */
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
