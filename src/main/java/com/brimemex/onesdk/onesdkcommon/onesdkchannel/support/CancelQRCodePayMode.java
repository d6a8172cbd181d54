/*
 * Support function, reached under its fixed name, that switches the channel platform's QR-code pay
 * mode off for the given activity; the parameter object and listeners are ignored, and no callback
 * is made.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class CancelQRCodePayMode implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_cancelQRCodePayMode";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().setQRCodePayMode(activity, false);
    }
}
