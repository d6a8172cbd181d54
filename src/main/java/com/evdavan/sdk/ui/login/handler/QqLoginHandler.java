/*
 * Drives QQ login through the Tencent SDK: attachActivity creates the Tencent client from the
 * stored app id, login starts authorization with a shared listener, and handleActivityResult feeds
 * the activity result back to that same listener. A non-empty response reaches handleAuthResponse
 * through QqAuthListenerImpl. There the token and open id are stored on the client and, when the
 * network is up, an AccountLoginTask starts.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.content.Intent;

import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.task.AccountLoginTask;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLoginHandler extends LoginHandler {

    private Tencent tencent;
    /**
     * Created during field initialization, so one listener instance serves both login and
     * onActivityResultData.
     */
    IUiListener loginListener = new QqAuthListenerImpl(this);

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        String qqAppID = AppPreferences.getInstance().getQqAppId(activity);
        // With an empty app id, tencent stays null and login does nothing.
        if (!StringUtil.isEmpty(qqAppID)) {
            tencent = Tencent.createInstance(qqAppID, activity);
        }
    }

    @Override
    public void login() {
        Activity activity = getActivity();
        if (tencent != null && activity != null) {
            tencent.login(activity, "all", loginListener);
        }
    }

    public void handleAuthResponse(JSONObject response) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // getString throws when a key is missing, so a response lacking any of the three fields
        // ends in the catch block and no login task starts.
        try {
            String accessToken = response.getString("access_token");
            String expires = response.getString("expires_in");
            String openId = response.getString("openid");
            if (!StringUtil.isEmpty(accessToken) && !StringUtil.isEmpty(expires)
                    && !StringUtil.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
                // Without network, the token is still stored on the client, but no server login
                // runs and nothing is shown to the user.
                if (NetworkUtil.getInstance(activity).isNetworkAvailable()) {
                    new AccountLoginTask(activity, accessToken, expires)
                            .setKeepActivity(getSdkLoginFlag())
                            .setShowLoading(getCancelable())
                            .execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil2.i("QQLogin", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Only these two request codes are passed to the Tencent SDK; any other result is only
        // logged.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    @Override
    public boolean isSdkBased() {
        return true;
    }

    /**
     * As an inner class, its callbacks read the handler's activity reference and context.
     * onComplete filters null and empty results before calling onAuthComplete, which does nothing
     * here and is overridden by QqAuthListenerImpl.
     */
    class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object s) {
            if (s == null) {
                LogUtil2.i("QQLogin", "onComplete: 返回为空 登录失败");
                return;
            }
            // The cast assumes the SDK delivers a JSONObject; any other type throws
            // ClassCastException.
            JSONObject response = (JSONObject) s;
            if (response.length() == 0) {
                LogUtil2.i("QQLogin", "onComplete: 返回为空 登录失败");
                return;
            }
            LogUtil2.i("QQLogin", "onComplete: 登录成功");
            onAuthComplete(response);
        }

        protected void onAuthComplete(JSONObject response) {
        }

        @Override
        public void onError(UiError e) {
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtil2.showToast(activity, ResourceUtil.getString(activity, "lib_login_error") + e.errorDetail);
            }
            // Tracking uses the application context, so the failure is recorded even when the
            // activity has been collected.
            LoginManager.getInstance().trackLoginFailureDetail(context,
                    CommonParams.LOGIN_TYPE_QQ, CommonParams.LOGIN_STEP_AUTH, e.errorDetail);
        }

        @Override
        public void onCancel() {
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtil2.showToast(activity, ResourceUtil.getString(activity, "lib_user_cancel"));
            }
            LoginManager.getInstance().trackLoginFailureDetail(context,
                    CommonParams.LOGIN_TYPE_QQ, CommonParams.LOGIN_STEP_AUTH, "user cancel");

        }

        @Override
        public void onWarning(int i) {
            LogUtil2.w("QQLogin", "onWarning: " + i);
        }
    }
}
