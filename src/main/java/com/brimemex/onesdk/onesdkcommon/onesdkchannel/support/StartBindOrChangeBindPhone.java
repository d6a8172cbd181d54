/*
 * Starts the platform's phone-binding flow and maps its three outcomes onto the first listener.
 * Success reports code 0 with the phone number read back from the current account, failure
 * forwards the platform's code and message, and cancellation reports CODE_USER_CANCEL. The
 * registry also lists this name in its broadcast-callback set.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class StartBindOrChangeBindPhone implements SupportFunction {

    @Override
    public void callFunction(final Activity activity, OneSDKParam onesdkParam, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().startBindPhone(activity, new EvdavanPlatform.OnBindPhoneListener() {
            @Override
            public void onSuccess(String sucInfo) {
                // On success the platform's sucInfo is ignored, and the payload is the phone taken
                // from getCurrentAccount at callback time.
                if (null != listeners && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(0,
                            EvdavanPlatform.getInstance().getCurrentAccount(activity).getPhone());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (null != listeners && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (null != listeners && listeners.length > 0) {
                    // Cancellation uses the shared CODE_USER_CANCEL value of -2 with a fixed
                    // message.
                    listeners[0].onOneSDKListenerCallBack(CODE_USER_CANCEL, "user cancel");
                }
            }
        });
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_startBindOrChangeBindPhone";
    }

}
