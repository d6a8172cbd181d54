/*
 * Sends the current account's phone number as the result string with code 0 and logs it. When no
 * account is logged in, it sends code 1 with an empty string. Nothing happens without a listener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

public class GetPhone implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_getPhone";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
            if (account != null) {
                listeners[0].onOneSDKListenerCallBack(0,  account.getPhone());
                // The phone number is also written to the debug log.
                LogUtil.d("SupportFunction", getFunctionName() + " return :" + account.getPhone());
            } else {
                listeners[0].onOneSDKListenerCallBack(1, "");
            }
        }
    }
}
