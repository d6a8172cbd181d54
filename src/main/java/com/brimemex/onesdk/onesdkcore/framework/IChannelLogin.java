/*
 * Login callback covering two stages: the channel's own login, which can also be cancelled, then
 * the OneSDK login.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IChannelLogin extends IProguard {

    void onCommonChannelLoginCancelled();

    void onCommonChannelLoginFail(int code, String msg);

    void onCommonChannelLoginSucceed();

    void onOneSDKLoginFail(int code, String msg);

    void onOneSDKLoginSucceed();
}
