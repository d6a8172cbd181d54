/*
 * Extends the default forwarding API with named-function calls into the core, replacement of the
 * login and logout callbacks, login-result analytics and a set of account features. The account
 * features (passport display and binding, phone lookup, verification and binding, user center) run
 * only when the core reports channel id 9; for any other id they return without calling the
 * listener. The passport methods route their call through OneSDKManagerAPI's advanced proxy and
 * reduce a successful JSON reply to its showWmPassport value before notifying the listener. The
 * phone and user-center methods call the core directly and pass its result through.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONObject;

public class OneSDKAPIAdvanced extends OneSDKAPI implements IOneSDKAPIAdvanced {
    /**
     * Hides OneSDKAPI's INSTANCE, and GETINSTANCE below hides the parent's static method, so the
     * reflective lookup returns this subclass singleton when the API type names this class.
     */
    private static OneSDKAPIAdvanced INSTANCE = new OneSDKAPIAdvanced();
    /**
     * Separate from the private core field in OneSDKAPI; both are read from
     * CoreManager.getInstance() when this instance is built.
     */
    private CoreManager mOneSDKCore = CoreManager.getInstance();

    static OneSDKAPIAdvanced GETINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void onesdkCommonCallFunction(String function, OneSDKParam oneSDKParam, IOneSDKListener... iOneSDKListener) {
        this.mOneSDKCore.callCommonFunction(function, oneSDKParam, iOneSDKListener);
    }

    @Override
    public void onesdkCommonCallFunction(String clazz, String function, Class[] clazzs, OneSDKParam oneSDKParam, IOneSDKListener... iOneSDKListener) {
        // The class name and parameter-type array are ignored; only the function name, param and
        // listeners reach the core.
        onesdkCommonCallFunction(function, oneSDKParam, iOneSDKListener);
    }

    @Override
    public boolean onesdkCommonIsSupportFunction(String function) {
        return this.mOneSDKCore.isFunctionSupported(function);
    }

    @Override
    public boolean onesdkCommonIsSupportFunction(String clazz, String function) {
        // The class name is ignored, so support is decided by the function name alone.
        return onesdkCommonIsSupportFunction(function);
    }

    @Override
    @Deprecated
    public OneSDKIdentification onesdkGetCommonIdentification() {
        return this.mOneSDKCore.getChannelIdentification();
    }

    @Override
    public void onesdkSetLoginCallback(IOneSDKAPICallback.ILoginCallback iLoginCallBack) {
        this.mOneSDKCore.setLoginCallback(iLoginCallBack);
    }

    @Override
    public void onesdkSetLogoutCallback(IOneSDKAPICallback.ILogoutCallback iLogoutCallBack) {
        this.mOneSDKCore.setLogoutCallback(iLogoutCallBack);
    }

    @Override
    public void onesdkUploadGameLoginCorrect(String ipAndPort) {
        // Login outcome reports go straight to the analytics singleton and bypass the core
        // manager.
        OneSDKAnalyticsAPI.getInstance().uploadGameLoginCorrect(ipAndPort);
    }

    @Override
    public void onesdkUploadGameLoginError(String ipAndPort, String code, String message) {
        OneSDKAnalyticsAPI.getInstance().uploadGameLoginError(ipAndPort, code, message);
    }

    @Override
    public void onesdkCallFunction(String clazz, String function, Class[] clazzs, OneSDKParam oneSDKParam, IOneSDKListener... iOneSDKListener) {
    }

    @Override
    public boolean onesdkIsSupportFunction(String clazz, String function) {
        return false;
    }

    @Override
    public void showWmPassport(final IOneSDKListener listener) {
        // For any channel id other than 9 the method returns at once, and the listener is never
        // called.
        if (this.mOneSDKCore.getChannelId() == 9) {
            // Going through the manager's advanced API, rather than the core, requires
            // initOneSDKAPI to have registered an activity; otherwise the factory throws
            // OneSDKException here.
            OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_showWmPassport", null, new IOneSDKListener() {
                @Override
                public void onOneSDKListenerCallBack(int code, String msg) {
                    // A null listener is allowed; the reply is then dropped.
                    if (listener == null) {
                        return;
                    }
                    // Only code 0 is parsed. For example, a reply of {"showWmPassport":"1"}
                    // reaches the listener as (0, "1"), while a reply without that key, or one
                    // that fails to parse, gives (0, "").
                    if (code == 0) {
                        String showWmPassport = "";
                        try {
                            JSONObject jsonObj = new JSONObject(msg);
                            if (jsonObj.has("showWmPassport")) {
                                showWmPassport = jsonObj.getString("showWmPassport");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The listener is always notified, even if the response could not be parsed
                            String str = showWmPassport == null ? "" : showWmPassport;
                            listener.onOneSDKListenerCallBack(code, str);
                        }
                        return;
                    }
                    // Any non-zero code forwards the raw message unchanged.
                    listener.onOneSDKListenerCallBack(code, msg);
                }
            });
        }
    }

    @Override
    public void gameBindWmPassport(final IOneSDKListener listener) {
        if (this.mOneSDKCore.getChannelId() == 9) {
            // Same flow as showWmPassport under a different core function name; the reply is still
            // read from the showWmPassport key.
            OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_gameBindWmPassport", null, new IOneSDKListener() {
                @Override
                public void onOneSDKListenerCallBack(int code, String msg) {
                    if (listener == null) {
                        return;
                    }
                    if (code == 0) {
                        String showWmPassport = "";
                        try {
                            JSONObject jsonObj = new JSONObject(msg);
                            if (jsonObj.has("showWmPassport")) {
                                showWmPassport = jsonObj.getString("showWmPassport");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The listener is always notified, even if the response could not be parsed
                            String str = showWmPassport == null ? "" : showWmPassport;
                            listener.onOneSDKListenerCallBack(code, str);
                        }
                        return;
                    }
                    listener.onOneSDKListenerCallBack(code, msg);
                }
            });
        }
    }

    @Override
    public void getBoundPhone(IOneSDKListener listener) {
        if (this.mOneSDKCore.getChannelId() == 9) {
            // Unlike the passport methods, the phone and user-center calls use the core directly,
            // so the listener receives the core's code and message unchanged.
            this.mOneSDKCore.callCommonFunction("evdavan_getPhone", null, listener);
        }
    }

    @Override
    public void verifyBoundPhoneState(IOneSDKListener listener) {
        if (this.mOneSDKCore.getChannelId() == 9) {
            this.mOneSDKCore.callCommonFunction("evdavan_verifyPhoneState", null, listener);
        }
    }

    @Override
    public void startBindPhone(IOneSDKListener listener) {
        if (this.mOneSDKCore.getChannelId() == 9) {
            this.mOneSDKCore.callCommonFunction("evdavan_startBindOrChangeBindPhone", null, listener);
        }
    }

    @Override
    public void openUserCenter() {
        if (this.mOneSDKCore.getChannelId() == 9) {
            // The cast makes the null count as one listener value rather than a missing listener
            // array; no result is delivered to the game.
            this.mOneSDKCore.callCommonFunction("evdavan_startAccountHome", null, (IOneSDKListener) null);
        }
    }
}
