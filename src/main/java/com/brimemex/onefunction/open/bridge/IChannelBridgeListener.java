/*
 * Callback for a bridge call's outcome, delivered as an error code with a result string.
 */
package com.brimemex.onefunction.open.bridge;

public interface IChannelBridgeListener {

    void onChannelBridgeCallBack(int errCode, String result);
}
