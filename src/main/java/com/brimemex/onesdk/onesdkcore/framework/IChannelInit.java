/*
 * Callback a channel uses to report init success, or failure with a message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IChannelInit extends IProguard {

    void onChannelInitFail(String msg);

    void onChannelInitSucceed();
}
