/*
 * Reports the current account's user id and token to the first listener as JSON with code 0, or
 * code 1 with an empty string when no account is logged in. No lookup happens without a listener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetCurrentAccount implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "evdavan_getCurrentAccount";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
            if (account != null) {
                listeners[0].onOneSDKListenerCallBack(0, transformPublicAccountJson(account));
            } else {
                listeners[0].onOneSDKListenerCallBack(1, "");
            }
        }
    }

    /**
     * Produces {"userId":"...","token":"..."}. Because the user id is converted with
     * String.valueOf, it appears as a quoted string, e.g. 42 becomes "42". A capacity of 2 matches
     * the two entries.
     */
    private String transformPublicAccountJson(Account account) {
        Map<String, String> accountMap = new HashMap<>(2);
        accountMap.put("userId", String.valueOf(account.getUserId()));
        accountMap.put("token", account.getToken());
        JSONObject jsonObject = new JSONObject(accountMap);
        return jsonObject.toString();
    }
}
