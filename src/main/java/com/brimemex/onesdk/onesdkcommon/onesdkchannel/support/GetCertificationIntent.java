/*
 * Runs the platform's identification flow, optionally forcing real-name entry, and reports the
 * result to the first listener when the flow ends. State 0 re-reads the current account and sends
 * the same JSON as GetCertificationInfo, or code 1 if no account exists. State 1 sends code 1 with
 * an empty string.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCertificationIntent implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "funGetCertificationIntent";
    }

    @Override
    public void callFunction(final Activity activity, OneSDKParam oneSDKParam, final IOneSDKListener... listeners) {
        // Defaults to not forcing when no parameter object is given or the "forceRealName" key is
        // absent.
        boolean forceRealName = false;
        if (oneSDKParam != null) {
            HashMap<String, Object> param = oneSDKParam.getOneSDKParam();
            Boolean forceRealNameBoolean = (Boolean) param.get("forceRealName");
            if (forceRealNameBoolean != null) {
                forceRealName = forceRealNameBoolean.booleanValue();
            }
        }
        EvdavanPlatform.getInstance().identification(activity, forceRealName, new EvdavanPlatform.OnIdentificationStateListener() {
            @Override
            public void onIdentificationFinished(int loginState) {
                // The account is read only after the flow finishes, so the JSON reflects any
                // identification just completed.
                if (loginState == 0) {
                    if (listeners != null && listeners.length > 0) {
                        String result = getCertificatedInfo(activity);
                        if (result != null) {
                            listeners[0].onOneSDKListenerCallBack(0, result);
                        } else {
                            listeners[0].onOneSDKListenerCallBack(1, "");
                        }
                    }
                } else if (loginState == 1) {
                    if (listeners != null && listeners.length > 0) {
                        listeners[0].onOneSDKListenerCallBack(1, "");
                    }
                }
            }
        });
    }

    /**
     * Builds the same JSON shape as GetCertificationInfo, so both functions give callers identical
     * fields for one account; returns null only when no account is current.
     */
    private String getCertificatedInfo(Activity activity) {
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
        if (account != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("statusCode", 0);
                jsObject.put("hasCertificated", EvdavanPlatform.getInstance().isHasIdentification(activity));
                // A missing identification record yields realNameStatus 0 rather than an
                // exception.
                jsObject.put("realNameStatus", account.getIdentification() == null ? 0 : account.getIdentification().getStatus());
                jsObject.put("age", account.getRealNameAge());
                jsObject.put("citizenType", account.getRealNameCivicType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsObject.toString();
        }
        return null;
    }
}
