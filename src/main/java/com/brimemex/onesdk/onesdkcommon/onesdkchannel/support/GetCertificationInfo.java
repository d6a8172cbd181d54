/*
 * Reads the current account's real-name details synchronously and reports them to the first
 * listener. It sends code 0 with JSON holding statusCode, hasCertificated, realNameStatus, age and
 * citizenType, or code 1 with an empty string when no account is logged in. The name has no
 * evdavan_ prefix, unlike most functions here.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCertificationInfo implements SupportFunction {
    @Override
    public String getFunctionName() {
        return "funGetCertificationInfo";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        // The listener check comes first, so the platform is not queried when nobody receives the
        // result.
        if (listeners != null && listeners.length > 0) {
            String result = getCertificatedInfo(activity);
            if (result != null) {
                listeners[0].onOneSDKListenerCallBack(0, result);
            } else {
                listeners[0].onOneSDKListenerCallBack(1, "");
            }
        }
    }

    /**
     * Returns null only when there is no current account. "realNameStatus" is the status of the
     * account's real-name record, "citizenType" its civic type.
     */
    private String getCertificatedInfo(Activity activity) {
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
        if (account != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("statusCode", 0);
                // hasCertificated comes from the platform-wide check, while the other fields come
                // from the account object.
                jsObject.put("hasCertificated", EvdavanPlatform.getInstance().isHasIdentification(activity));
                // When the account has no identification record, 0 is written instead of calling
                // getStatus on null.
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
