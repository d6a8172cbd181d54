/*
 * Lets a channel supply a development config and obtain the developer facade.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.IProguard;

public interface IOneSDKDev extends IProguard {

    OneSDKDevConfig initOneSDKDevEnv();

    OneSDKDevFacade initOneSDKDevFacade();
}
