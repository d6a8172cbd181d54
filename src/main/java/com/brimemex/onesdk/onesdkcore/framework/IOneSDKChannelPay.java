/*
 * Result of a OneSDK pay order: channel order and item type on success, or a code and message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IOneSDKChannelPay extends IProguard {

    void onOneSDKPayOrderFailed(int code, String msg);

    void onOneSDKPayOrderSucceed(String channelOrder, String itemType);
}
