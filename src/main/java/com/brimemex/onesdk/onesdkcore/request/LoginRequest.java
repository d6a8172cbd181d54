/*
 * Sends a channel login to the SDK login endpoint and turns the reply into a call on an
 * IOneSDKChannelLogin listener. buildRequest packs the channel token and uid with extra JSON
 * fields. onSuccess first stores the user IP; on code 0 it then saves the login extras, user id
 * and token into CoreManager's account before reporting success. On other codes it reports
 * failure, with special handling for a finishing activity, code 9009 and the 9000–9999 range.
 * Volley errors report -10 with the error's class name, and network errors report -1000.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.text.TextUtils;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.google.gson.Gson;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestLogin;
import com.brimemex.onesdk.onesdkcore.bean.ResponseLogin;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKController;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.util.IpUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends LegacyRequest<ResponseLogin> {

    private BaseLoginParams loginParams;
    private IOneSDKChannelLogin channelLogin;

    public LoginRequest(Activity activity, BaseLoginParams params, IOneSDKChannelLogin listener) {
        super(activity, DownloadParams.getLoginUrl(), ResponseLogin.class,
                OneSDKLocalConfig.getInstance().CORE_CHECK);
        loginParams = params;
        channelLogin = listener;
    }

    static IOneSDKChannelLogin getLoginListener(LoginRequest request) {
        return request.channelLogin;
    }

    /**
     * Reads the new-user flag and the previous login time from the extra map, treating the numbers
     * as Double. A missing or non-numeric "oneNewUserFlag" throws before anything is stored; the
     * catch below swallows it, so the login still succeeds.
     */
    private void saveLoginExtras(ResponseLogin result) {
        try {
            if (result.getExtraOne() != null && result.getExtraOne() instanceof Map) {
                Map map = (Map) result.getExtraOne();
                // Only exactly 1 counts: 1.0 gives true, while 0.0 or 2.0 give false.
                boolean isNewUser = ((Double) map.get("oneNewUserFlag")).doubleValue() == 1;
                if (isNewUser) {
                    InnerAnalyticsAPI.getInstance().logNewUserLoginSDK();
                }
                CoreManager.getInstance().getAccount().setNewUser(isNewUser);
                // The cast drops any fraction, e.g. 1500.9 becomes 1500.
                long prevLoginTime = (long) ((Double) map.get("prevLoginTime")).doubleValue();
                CoreManager.getInstance().getAccount().setPrevLoginTime(prevLoginTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores "userIp" from the extra map when present; a value that is not a String throws
     * ClassCastException, which is caught and ignored.
     */
    private void saveUserIp(Object obj) {
        try {
            if (obj instanceof Map) {
                Object ip = ((Map) obj).get("userIp");
                if (ip != null) {
                    CoreManager.getInstance().getAccount().setIP((String) ip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(final VolleyError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeToastOneSDK(activity, OneSDKLocalConfig.getInstance().CORE_LOGIN);
                channelLogin.onOneSDKChannelLoginFailed(-10, error.getClass().getCanonicalName());
            }
        });
    }

    @Override
    protected void onSuccess(final ResponseLogin result) {
        int code = result.getCode();
        final String msg = result.getMsg();
        // Done before the code check, so the IP is saved even for failed logins.
        saveUserIp(result.getExtraOne());

        if (code == 0) {
            saveLoginExtras(result);
            CoreManager.getInstance().getAccount().setUserId(result.getUid());
            CoreManager.getInstance().getAccount().setToken(result.getToken());
            String obj = null;
            // The listener receives the extras as JSON text, or null when the server sent none.
            if (result.getExtraOne() != null) {
                obj = new Gson().toJson(result.getExtraOne());
            }
            channelLogin.onOneSDKChannelLoginSucceed(obj);

        } else if (activity.isFinishing()) {
            channelLogin.onOneSDKChannelLoginFailed(code, msg);

        } else if (code == 9009) {
            try {
                String token = null;
                if (result.getExtraOne() != null) {
                    if (result.getExtraOne() instanceof Map) {
                        Map extras = (Map) result.getExtraOne();
                        token = (String) extras.get("oneTempToken");
                    }
                }
                // Failure for 9009 is reported only after checkCancellation calls back onFinished.
                // The token stays null when the extras are missing or not a map.
                OneSDKController.getInstance().checkCancellation(activity, result.getUid(), token,
                        msg, new OneSDKController.FinishCallback() {
                            @Override
                            public void onFinished() {
                                channelLogin.onOneSDKChannelLoginFailed(9009, msg);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // If building or starting the check throws, failure is reported at once instead.
                channelLogin.onOneSDKChannelLoginFailed(9009, msg);
            }
        } else {
            // Toasts the server message for codes 9000 to 9999, e.g. 9100 shows it while 8999 and
            // 10000 do not; 9009 never reaches this branch.
            if (code < 10000 && code >= 9000 && !TextUtils.isEmpty(msg)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeToast(activity, msg, false);
                    }
                });
            }
            // Unlike the toast, this call is not posted to the UI thread.
            channelLogin.onOneSDKChannelLoginFailed(code, msg);
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        channelLogin.onOneSDKChannelLoginFailed(-1000, msg);
    }

    @Override
    public RequestCommon buildRequest() {
        RequestLogin request = new RequestLogin();
        request.setChannelToken(loginParams.getChannelToken());
        request.setChannelUid(loginParams.getChannelUid());

        // Keys are added to whatever map getExtraParams returns, or to a new map when it returns
        // null.
        HashMap<String, String> map = loginParams.getExtraParams();
        if (map == null) {
            map = new HashMap<>(2);
        }
        map.put("mainChannelId", String.valueOf(CoreManager.getInstance().getMainChannelId()));
        map.put("subchannelId", String.valueOf(CoreManager.getInstance().getAppVersionCode()));
        map.put("channelVersion", String.valueOf(CoreManager.getInstance().getChannelVersion()));
        String userIp = IpUtil.getUserIp();
        if (!TextUtils.isEmpty(userIp)) {
            map.put("userIp", userIp);
        }
        request.setExtraJson(map);

        String loginScheme = CoreManager.getInstance().getLoginSchemeVersion();
        request.setVersion(loginScheme);
        return request;
    }
}
