/*
 * STAND-IN, not part of the product: the ShanYan carrier one-click login SDK (closed, not served).
 * Only the members the account SDK calls. The "carrier" here is the device itself: the number
 * is the SIM's line number (TelephonyManager), the operator comes from the SIM operator code, and
 * the login token that the authorization page gives is "SY." + the Base64 (URL-safe) of the number
 * + "." + a random part, which the account server's stand-in resolves back to the number.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanAuthActivity;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean initialized;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private ActionListener actionListener;
    private LoginActivityStatusListener activityStatusListener;
    private PricacyOnClickListener privacyListener;
    private OneKeyLoginListener loginListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Answers 1022 (ready) for an app id, 1023 without one. */
    public void init(Context context, final String appId, final InitListener listener) {
        this.context = context.getApplicationContext();
        main.post(new Runnable() {
            @Override
            public void run() {
                initialized = !TextUtils.isEmpty(appId);
                listener.getInitStatus(initialized ? 1022 : 1023,
                        initialized ? "{\"innerDesc\":\"init ok\"}" : "{\"innerDesc\":\"appId is empty\"}");
            }
        });
    }

    /** {"telecom": "CMCC" | "CUCC" | "CTCC" | ""} of the SIM's operator. */
    public String getOperatorInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        String telecom = "";
        if (operator != null) {
            if (operator.matches("4600[027]")) {
                telecom = "CMCC";
            } else if (operator.matches("4600[16]")) {
                telecom = "CUCC";
            } else if (operator.matches("460(0[35]|11)")) {
                telecom = "CTCC";
            }
        }
        return "{\"telecom\":\"" + telecom + "\"}";
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setLoginActivityStatusListener(LoginActivityStatusListener listener) {
        this.activityStatusListener = listener;
    }

    public void setPrivacyOnClickListener(PricacyOnClickListener listener) {
        this.privacyListener = listener;
    }

    /**
     * Opens the authorization page with the device's number: 1000 when it opens; 1023 when the SDK
     * is not set up or the device has no number.
     */
    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.loginListener = loginListener;
        final String number = phoneNumber();
        if (!initialized || TextUtils.isEmpty(number)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    openListener.getOpenLoginAuthStatus(1023, "{\"innerDesc\":\"no number\"}");
                }
            });
            return;
        }
        Intent intent = new Intent(context, ShanYanAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ShanYanAuthActivity.EXTRA_NUMBER, number);
        context.startActivity(intent);
        main.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(1000, "{\"innerDesc\":\"open ok\"}");
            }
        });
    }

    public void finishAuthActivity() {
        ShanYanAuthActivity page = ShanYanAuthActivity.current();
        if (page != null) {
            page.finish();
        }
    }

    public void setLoadingVisibility(boolean visible) {
        ShanYanAuthActivity page = ShanYanAuthActivity.current();
        if (page != null) {
            page.setLoadingVisible(visible);
        }
    }

    public CheckBox getPrivacyCheckBox() {
        ShanYanAuthActivity page = ShanYanAuthActivity.current();
        return page == null ? null : page.getPrivacyCheckBox();
    }

    public void performLoginClick() {
        ShanYanAuthActivity page = ShanYanAuthActivity.current();
        if (page != null) {
            page.clickLogin();
        }
    }

    /* For the stand-in's page. */

    public ShanYanUIConfig config(boolean landscape) {
        return landscape && landscapeConfig != null ? landscapeConfig : portraitConfig;
    }

    public ActionListener actionListener() {
        return actionListener;
    }

    public LoginActivityStatusListener activityStatusListener() {
        return activityStatusListener;
    }

    public OneKeyLoginListener loginListener() {
        return loginListener;
    }

    /** The carrier's login token for the number. */
    public static String tokenFor(String number) {
        String encoded = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "SY." + encoded + "." + UUID.randomUUID().toString().replace("-", "");
    }

    @SuppressWarnings("MissingPermission")
    private String phoneNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
