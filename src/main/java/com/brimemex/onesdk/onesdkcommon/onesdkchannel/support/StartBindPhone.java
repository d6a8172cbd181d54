/*
 * Runs the same platform phone-binding flow as the bind-or-change variant. On success it forwards
 * the platform's own sucInfo string instead of reading the account's phone. Failures pass the
 * platform code and message through, and cancellation reports CODE_USER_CANCEL with a fixed
 * message.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 绑定手机号
 */
public class StartBindPhone implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, final IOneSDKListener... listeners) {

        EvdavanPlatform.getInstance().startBindPhone(activity, new EvdavanPlatform.OnBindPhoneListener() {
            @Override
            public void onSuccess(String sucInfo) {
                // Each outcome checks the listener array on its own. With no listener supplied the
                // outcome is silently dropped, and listeners after index 0 are ignored.
                if (null != listeners && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(0, sucInfo);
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
                    listeners[0].onOneSDKListenerCallBack(CODE_USER_CANCEL, "user cancel");
                }
            }
        });
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_startBindPhone";
    }

}
