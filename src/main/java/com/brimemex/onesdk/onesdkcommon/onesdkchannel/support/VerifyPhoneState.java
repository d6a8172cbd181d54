/*
 * Asks the platform singleton to check the phone verification state without calling any listener.
 * The registry flags this function as a broadcast-callback function.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 检测手机号验证状态
 */
public class VerifyPhoneState implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().verifyPhoneState(activity);
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_verifyPhoneState";
    }
}
