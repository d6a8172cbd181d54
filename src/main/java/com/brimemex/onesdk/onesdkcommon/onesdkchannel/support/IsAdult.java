/*
 * Sends whether the current account is an adult as "true" or "false" with code 0. With no current
 * account, no callback is made, so callers get no reply.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class IsAdult implements SupportFunction{
    @Override
    public String getFunctionName() {
        return "evdavan_isAdult";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
            if (account != null) {
                listeners[0].onOneSDKListenerCallBack(0, String.valueOf(account.isAdult()));
            }
        }
    }
}
