/*
 * Turns on cutout support for the floating view through the platform singleton. It always passes
 * true, ignores the parameter object and never calls a listener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 设置浮标支持刘海屏
 */
public class SetFloatViewSupportCutout implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().setFloatViewSupportCutout(activity, true);
    }


    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_setFloatViewSupportCutout";
    }

}
