/*
 * Pay callback for the channel payment (succeed, fail, cancel or unknown result) and for the
 * OneSDK order step (succeed or fail).
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IChannelPay extends IProguard {

    void onCommonChannelPayCancelled();

    void onCommonChannelPayFail(int code, String msg);

    void onCommonChannelPaySucceed();

    void onCommonChannelPayUnknow(String msg);

    void onOneSDKPayOrderFailed(int code, String msg);

    void onOneSDKPayOrderSucceed();
}
