/*
 * Result of a OneSDK login made for a channel: a token on success, or a code and message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IOneSDKChannelLogin extends IProguard {

    void onOneSDKChannelLoginFailed(int code, String msg);

    void onOneSDKChannelLoginSucceed(String token);
}
