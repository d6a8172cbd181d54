/*
 * STAND-IN, not part of the product: the CMCC carrier one-click login SDK (closed, not served).
 * The number is the SIM's line number (TelephonyManager); the login token is the same kind the
 * ShanYan stand-in gives, which the account server's stand-in resolves to the number. Without a
 * number (or app id / key) the answer is resultCode "200010".
 */
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    private static GenAuthnHelper instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper(context);
        }
        return instance;
    }

    /** The masked number of the SIM ("securityphone"). */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int timeout) {
        // The timeout is ignored and the answer is posted at once, where the CMCC SDK gives up on
        // a request that runs past it.
        answer(appId, appKey, listener, false);
    }

    /** The login token of the SIM's number ("token"). */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int timeout) {
        answer(appId, appKey, listener, true);
    }

    /** This stand-in shows no authorization page, so there is nothing to close. */
    public void quitAuthActivity() {
    }

    @SuppressWarnings("MissingPermission")
    private void answer(String appId, String appKey, final GenTokenListener listener, boolean token) {
        final JSONObject result = new JSONObject();
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException ignored) {
            // no permission: no number
        }
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(number)) {
                result.put("resultCode", "200010");
            } else {
                result.put("resultCode", "103000");
                if (token) {
                    result.put("token", OneKeyLoginManager.tokenFor(number));
                } else {
                    result.put("securityphone", number.substring(0, 3) + "****" + number.substring(number.length() - 4));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(0, result);
            }
        });
    }
}
