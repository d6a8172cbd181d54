/*
 * Reports the current account's display cellphone to the first listener as {"cellphone":...} with
 * code 0, and logs it. When no account is logged in, it sends code 1 with an empty string.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import org.json.JSONObject;

public class GetShowCellphone implements SupportFunction{

    public GetShowCellphone(){
    }

    @Override
    public String getFunctionName() {
        return "evdavan_getShowCellphone";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            String result = getResponseInfo(activity);
            if (result != null) {
                listeners[0].onOneSDKListenerCallBack(0, result);
                LogUtil.d("SupportFunction", getFunctionName() + " return :" + result);
            } else {
                listeners[0].onOneSDKListenerCallBack(1, "");
            }
        }
    }

    /**
     * Returns null only when there is no current account.
     */
    private String getResponseInfo(Activity activity) {
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
        if (account != null) {
            JSONObject jsObject = new JSONObject();
            try {
                // getShowCellphone runs inside the try, so any exception it or the put throws is
                // caught, and "{}" is returned instead of failing.
                jsObject.put("cellphone", account.getShowCellphone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsObject.toString();
        }
        return null;
    }

}
