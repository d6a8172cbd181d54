/*
 * Starts the platform's identification flow, using the overload with no force flag and no state,
 * and sends code 0 with an empty string when it finishes. The callback carries no outcome, so code
 * 0 does not mean identification succeeded.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class Identification implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_identification";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().identification(activity, new EvdavanPlatform.OnIdentificationListener() {
            @Override
            public void identificationFinished() {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(0, "");
                }
            }
        });
    }
}
