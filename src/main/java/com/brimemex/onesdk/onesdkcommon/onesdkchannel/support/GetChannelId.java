/*
 * Returns the platform's channel id to the first listener, always with code 0, and writes it to
 * the debug log.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

public class GetChannelId implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_getChannelId";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            // Concatenating with "" turns the id into text, e.g. 12 becomes "12".
            listeners[0].onOneSDKListenerCallBack(0, "" + EvdavanPlatform.getInstance().getChannelId(activity));
            // The platform is queried a second time for the log line instead of reusing the sent
            // value.
            LogUtil.d("SupportFunction", getFunctionName() + " retrun:" + EvdavanPlatform.getInstance().getChannelId(activity));
        }
    }
}
