/*
 * Sends the current account's trade time to the first listener as text with code 0. With no
 * current account, no callback is made at all, unlike GetPhone, which sends code 1 in that case.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class GetTradeTime implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_getTradeTime";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
            if (account != null) {
                listeners[0].onOneSDKListenerCallBack(0, String.valueOf(account.getTradeTime()));
            }
        }
    }
}
