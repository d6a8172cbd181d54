/*
 * Asks the platform which account platform the QR-code login uses and sends the returned int to
 * the first listener as decimal text, e.g. 4 becomes "4", always with code 0. It also logs the
 * value.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

public class GetQRCodeAccountPlatform implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_getQRCodeAccountPlatform";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            int type = EvdavanPlatform.getInstance().getQRCodeAccountPlatform(activity);
            LogUtil.d("SupportFunction", "_getQRCodeAccountPlatform retrun:" + type);
            listeners[0].onOneSDKListenerCallBack(0, String.valueOf(type));
        }
    }
}
