/*
 * Enables simulator login on the platform singleton by passing true for the given activity.
 * Nothing is read from the parameter object and no listener is called back.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 打开模拟登录
 */
public class SetSimulatorLogin implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().setSimulatorLogin(activity, true);
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_setSimulatorLogin";
    }
}
