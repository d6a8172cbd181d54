/*
 * Runs TapTap login: attachActivity reads the client id and token from AppPreferences and
 * initializes the TapTap SDK, then login requests the public_profile scope with a callback. On
 * success, the access token's kid and MAC key go to a ThirdPartyLoginTask when the network is
 * available. Failure and cancel show a toast while the activity is alive, and both record a
 * tracked auth failure.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.task.ThirdPartyLoginTask;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

public class TaptapLoginHandler extends LoginHandler {

    /**
     * Set only by attachActivity; login checks it for null so that nothing starts before attach
     * has run.
     */
    private String clientId;

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        clientId = AppPreferences.getInstance().getTapTapClientId(activity);
        String clientToken = AppPreferences.getInstance().getTapTapClientToken(activity);
        // An empty client id skips SDK initialization and only logs a warning, while clientId
        // keeps the empty value.
        if (!TextUtils.isEmpty(clientId) ){
            TapTapSdkOptions options = new TapTapSdkOptions(clientId, clientToken,
                    0);
            options.setScreenOrientation(1);
            // SDK logging follows the app's own debug switch.
            options.setEnableLog(LogUtil2.isDebug());
            TapTapSdk.init(activity, options);
        } else {
            LogUtil2.w("TaptapLoginHandler", "onCreate: getClientId failed");
        }
    }

    @Override
    public void login() {
        if (clientId == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The anonymous callback reads getActivity, the two flags and context from this handler
        // when it fires, so values changed after login still apply.
        TapTapLogin.loginWithScopes(
                activity,
                new String[]{
                        "public_profile"
                },
                new TapTapCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the success payload is a TapTapAccount.
                        onAuthorized((TapTapAccount) o);
                    }

                    public void onAuthorized(TapTapAccount account) {
                        LogUtil2.i("TaptapLoginHandler", "TapTap authorization succeed");
                        // The activity is looked up again because authorization is asynchronous
                        // and the weak reference may have been cleared meanwhile.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Without network, the result is dropped silently: no task, no toast, no
                        // tracking.
                        if (NetworkUtil.getInstance(activity).isNetworkAvailable()) {
                            new ThirdPartyLoginTask(activity,
                                    account.getAccessToken().getKid(),
                                    account.getAccessToken().getMacKey())
                                    .setKeepActivity(getSdkLoginFlag())
                                    .setShowLoading(getCancelable())
                                    .execute();
                        }
                    }

                    @Override
                    public void onFail(TapTapException exception) {
                        LogUtil2.i("TaptapLoginHandler", "TapTap authorization failed. cause: " + exception.getMessage());
                        Activity activity = getActivity();
                        if (activity != null) {
                            ToastUtil2.showToast(activity, ResourceUtil.getString(activity, "lib_login_error") + exception.getMessage());
                        }
                        // Tracking runs even when the activity is gone, because it uses the
                        // application context stored by attachActivity.
                        LoginManager.getInstance().trackLoginFailureDetail(context,
                                CommonParams.LOGIN_TYPE_TAPTAP, CommonParams.LOGIN_STEP_AUTH, exception.getMessage());
                    }

                    @Override
                    public void onCancel() {
                        LogUtil2.i("TaptapLoginHandler", "TapTap authorization cancelled");
                        Activity activity = getActivity();
                        if (activity != null) {
                            ToastUtil2.showToast(activity, ResourceUtil.getString(activity, "lib_user_cancel"));
                        }
                        // Cancellation is tracked with the fixed reason "user cancel", the same
                        // reason the other handlers in this package use.
                        LoginManager.getInstance().trackLoginFailureDetail(context,
                                CommonParams.LOGIN_TYPE_TAPTAP, CommonParams.LOGIN_STEP_AUTH, "user cancel");
                    }
                }
        );
    }
}
