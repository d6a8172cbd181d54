/*
 * Runs Weibo login through the Sina SDK: attachActivity creates the API object, and login builds
 * AuthInfo from the stored app key, redirect URL and scope list. It then either registers the app
 * first or starts authorization. Results arrive through handleActivityResult and authorizeCallback
 * at WeiboAuthListener, which shows a toast and, given a token and an available network, starts a
 * MailLoginTask. Errors and cancel are tracked as Weibo auth failures.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.content.Intent;

import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.task.MailLoginTask;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.PackageUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiboLoginHandler extends LoginHandler {

    /**
     * Set together with the activity reference in attachActivity, so the getActivity null checks
     * in login and handleActivityResult also guard against it being unset.
     */
    private IWBAPI weiboApi;

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        weiboApi = WBAPIFactory.createWBAPI(activity);
    }

    @Override
    public void login() {
        if (getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        String weiboAppKey = AppPreferences.getInstance().getSinaAppKey(activity);
        // AuthInfo is rebuilt on each login call, so a changed app key in AppPreferences takes
        // effect on the next attempt.
        AuthInfo authInfo = new AuthInfo(activity, weiboAppKey,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,"
                        + "statuses_to_me_read,follow_app_official_microblog,"
                        + "invitation_write");

        // When the Weibo app is not installed, the SDK is registered first and onInitSuccess calls
        // login() again; an init failure is only logged and nothing reaches the user.
        if (!PackageUtil.isWeiboInstalled()) {
            weiboApi.registerApp(activity, authInfo, new SdkListener() {

                @Override
                public void onInitSuccess() {
                    LogUtil2.d("SinaLoginHandler", "onInitSuccess: ");
                    login();
                }

                @Override
                public void onInitFailure(Exception e) {
                    LogUtil2.w("SinaLoginHandler", "onInitFailure: " + e.getMessage());
                }
            });
        } else {
            // With the app installed, authorization starts at once, with a new listener for each
            // attempt.
            weiboApi.authorize(getActivity(), new WeiboAuthListener());
        }
    }

    @Override
    public boolean isSdkBased() {
        return true;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // No request code is filtered here; every result goes to authorizeCallback while the
        // activity is alive.
        LogUtil2.i("SinaLoginHandler", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        if (getActivity() != null) {
            weiboApi.authorizeCallback(getActivity(), requestCode, resultCode, data);
        }
    }

    private class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onComplete(Oauth2AccessToken accessToken) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The success toast is shown before the token is checked, so a null token still shows
            // it but starts no login.
            ToastUtil2.showMessage(activity, ResourceUtil.getString(activity, "lib_Sina_auth_success"));

            if (accessToken != null) {
                LogUtil2.i("SinaLoginHandler", "WbAuth onComplete");
                if (NetworkUtil.getInstance(activity).isNetworkAvailable()) {
                    // The expiry time is sent in its decimal string form; for example, 3600
                    // becomes "3600".
                    new MailLoginTask(activity,
                            accessToken.getAccessToken(),
                            String.valueOf(accessToken.getExpiresTime()))
                            .setKeepActivity(getSdkLoginFlag())
                            .setShowLoading(getCancelable())
                            .execute();
                }
            }
        }

        @Override
        public void onError(UiError error) {
            LogUtil2.e("SinaLoginHandler", "onError: " + error.errorCode + "----" + error.errorMessage);
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtil2.showToast(activity, error.errorMessage);
            }
            // The SDK's error message is both shown to the user and used as the tracked failure
            // reason.
            LoginManager.getInstance().trackLoginFailureDetail(context,
                    CommonParams.LOGIN_TYPE_WEIBO, CommonParams.LOGIN_STEP_AUTH, error.errorMessage);
        }

        @Override
        public void onCancel() {
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtil2.showToast(activity, ResourceUtil.getString(activity, "lib_Sina_auth_cancel"));
            }
            // Tracked with the application context even if the activity has gone.
            LoginManager.getInstance().trackLoginFailureDetail(context,
                    CommonParams.LOGIN_TYPE_WEIBO, CommonParams.LOGIN_STEP_AUTH, "user cancel");
        }
    }
}
