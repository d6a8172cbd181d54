/*
 * Fetches the showWmPassport string synchronously from the platform singleton. It hands that
 * string to the first listener as code 0, wrapped in a JSON object whose statusCode is fixed at 0.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 showWmPassport 结果并回调
 */
public class ShowWmPassport implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        // The platform call is made only when a listener exists to receive the value, so with no
        // listeners nothing happens at all.
        if (null != listeners && listeners.length > 0) {
            String showWmPassport = EvdavanPlatform.getInstance().showWmPassport(activity);
            listeners[0].onOneSDKListenerCallBack(0,
                    getShowWmPassport(showWmPassport));
        }
    }

    private String getShowWmPassport(String showWmPassport) {
        JSONObject r = new JSONObject();
        try {
            r.put("statusCode", 0);
            // org.json's put with a null value removes the key, so a null result from the platform
            // yields just statusCode 0 in the JSON.
            r.put("showWmPassport", showWmPassport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r.toString();
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_showWmPassport";
    }
}
