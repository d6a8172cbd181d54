/*
 * Passes the qrCodeValue entry from the parameter map to the platform singleton for validation.
 * Without a parameter object or that entry nothing happens, and listeners are never called.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 调用 EvdavanPlatform 校验二维码
 */

public class ValidateQrCode implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        if (null != onesdkParam) {
            // The entry is cast to String, so the map must hold a string under this key.
            String qrCodeValue = (String) onesdkParam.getOneSDKParam().get("qrCodeValue");
            if (null != qrCodeValue) {
                EvdavanPlatform.getInstance().validateQrCode(activity, qrCodeValue);
            }
        }
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_validateQrCode";
    }
}
