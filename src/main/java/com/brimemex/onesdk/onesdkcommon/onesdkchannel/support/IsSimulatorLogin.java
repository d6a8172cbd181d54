/*
 * Reports the platform's simulator-login flag, the one CancelSimulatorLogin sets to false, as
 * "true" or "false" with code 0 to the first listener. The flag is not read when there is no
 * listener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class IsSimulatorLogin implements SupportFunction {

    @Override
    public String getFunctionName() {
        return "evdavan_isSimulatorLogin";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            boolean isSimulatorLogin = EvdavanPlatform.getInstance().isSimulatorLogin(activity);
            listeners[0].onOneSDKListenerCallBack(0, String.valueOf(isSimulatorLogin));
        }
    }

}
