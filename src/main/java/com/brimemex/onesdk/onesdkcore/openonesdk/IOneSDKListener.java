package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * Result of a channel function call: a code (0 is success) and a message or JSON body.
 */
public interface IOneSDKListener extends IProguard {
    /**
     * Any code other than 0 is a failure, and msg may then hold the reason.
     */
    void onOneSDKListenerCallBack(int code, String msg);
}
