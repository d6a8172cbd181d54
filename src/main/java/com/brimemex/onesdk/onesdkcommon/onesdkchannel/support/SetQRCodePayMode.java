/*
 * Switches the platform singleton into QR-code pay mode by always passing true. The parameter
 * object and listeners are ignored, so a caller gets no callback under this name.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 开启扫码充值模式
 */

public class SetQRCodePayMode implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().setQRCodePayMode(activity, true);
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_setQRCodePayMode";
    }
}
