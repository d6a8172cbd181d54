/*
 * Contract every channel adapter fulfils: identity (id, name, version, main id), a config reader,
 * and the init, login and logout steps, each reporting back through its own callback interface.
 * Payment runs in two calls. onPayInit turns the public order params into BaseOrderParams, then
 * onPayImpl performs the payment for an order id and reports through IChannelPay. Extra channel
 * features are reached by function name through commonCallFunction, after checking
 * commonIsSupportFunction.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;

public interface IChannel extends IProguard {

    void commonCallFunction(String funcName, OneSDKParam oneSDKParam, IOneSDKListener... callback);

    @Deprecated
    void commonCallFunction(String serviceName, String funcName, Class[] paramsClassTypes,
                            OneSDKParam oneSDKParam, IOneSDKListener... callback);

    boolean commonIsSupportFunction(String funcName);

    @Deprecated
    boolean commonIsSupportFunction(String serviceName, String funcName);

    int getChannelId();

    String getChannelName();

    String getChannelVersion();

    ConfigReader getConfigReader();

    int getMainChannelId();

    void onInitImpl(IChannelInit channelInitCallback);

    void onLoginImpl(IChannelLogin channelLoginCallback);

    void onLogoutImpl(IChannelLogout channelLogoutCallback);

    void onPayImpl(OneSDKOrderParams orderParams, String orderId, IChannelPay callback);

    BaseOrderParams onPayInit(OneSDKOrderParams oneSDKOrderParams);
}
