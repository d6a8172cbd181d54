package com.sdk.mxsdk.im.core.util.network;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
    /**
     * Reordering these constants changes their ordinal() values and any comparison based on them.
     */
    NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_OTHER, NETWORK_NO
}
