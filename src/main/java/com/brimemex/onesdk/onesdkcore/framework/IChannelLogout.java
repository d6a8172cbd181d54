/*
 * Callback a channel uses to report logout success, or failure with a message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IChannelLogout extends IProguard {

    void onChannelLogoutFail(String msg);

    void onChannelLogoutSucceed();
}
