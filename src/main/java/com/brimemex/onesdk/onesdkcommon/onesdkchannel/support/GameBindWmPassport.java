/*
 * Starts the platform's passport-binding flow and relays its asynchronous outcome to the first
 * listener only. Success sends code 0 with a JSON body, failure forwards the platform's code and
 * message, and cancel sends -2 with "user cancel". With no listeners, the outcome is dropped, and
 * any listeners after the first are never called.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBindWmPassport implements SupportFunction {
    @Override
    public void callFunction(final Activity activity, OneSDKParam oneSDKParam, final IOneSDKListener... listeners) {
        // activity and listeners are final so the anonymous callback can capture them; the
        // callback may fire after this method has returned.
        EvdavanPlatform.getInstance().gameBindWmPassport(activity, new EvdavanPlatform.OnBindWmPassportListener() {

            @Override
            public void onSuccess(String bindWmPassport) {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(0, getShowWmPassport(bindWmPassport));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(errorCode, errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(-2, "user cancel");
                }
            }
        });
    }

    /**
     * Builds {"statusCode":0,"showWmPassport":<value>}; if a put throws, the object built so far
     * is still returned.
     */
    private String getShowWmPassport(String bindWmPassport) {
        JSONObject data = new JSONObject();
        try {
            data.put("statusCode", 0);
            data.put("showWmPassport", bindWmPassport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    @Override
    public String getFunctionName() {
        return "evdavan_gameBindWmPassport";
    }
}
