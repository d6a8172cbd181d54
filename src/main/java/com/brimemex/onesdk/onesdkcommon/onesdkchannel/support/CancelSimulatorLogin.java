/*
 * Support function, reached under its fixed name, that turns the channel platform's simulator
 * login off for the given activity; the parameter object and listeners are ignored, and no
 * callback is made.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class CancelSimulatorLogin implements SupportFunction {

    @Override
    public String getFunctionName() {
        return "evdavan_cancelSimulatorLogin";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().setSimulatorLogin(activity, false);
    }

}
