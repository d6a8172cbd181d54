/*
 * Runs a one-key login by calling LoginManager.loginByCodeType with the user name and code type 1,
 * labelled PLATFORM_ONE_KEY, and changes several superclass hooks. An account that already has a
 * password set is sent to ActivityLogin with its user name instead of the normal main flow.
 * Finishing also closes the GenAuthnHelper authorization screen, and the cancelable flag becomes
 * the isCheckRequired answer.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;
import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.util.ResourceUtil;

public class OneKeyLoginTask extends AbstractUserLoginTask {
    private final String userName;
    private final boolean cancelable;

    public OneKeyLoginTask(Activity activity, String userName, boolean cancelable) {
        super(activity, ResourceUtil.getString(activity, "lib_login_tips"), true, true);
        this.userName = userName;
        this.cancelable = cancelable;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        return LoginManager.getInstance().loginByCodeType(activity, userName, 1);
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_ONE_KEY;
    }

    @Override
    protected void hideLoading(Activity activity) {
        // Replaces the superclass hook without calling it, so here this task only reports a
        // one-key login-success tracking event.
        LoginManager.getInstance().trackLoginSuccess(activity, getPlatformName(), CommonParams.LOGIN_TRACK_ONE_KEY);
    }

    @Override
    protected void proceedToMain(Activity activity, Account account, boolean isFail) {
        if (account.isSetPwd()) {
            ActivityLogin.startWithAccount(activity, account.getUserName(), isFail, getKeepActivity());
            finishActivity();
        } else {
            super.proceedToMain(activity, account, isFail);
        }
    }

    @Override
    protected boolean isCheckRequired(Activity activity) {
        return cancelable;
    }

    @Override
    void finishActivity() {
        // When the superclass asks to keep the activity, nothing is closed; otherwise the
        // authorization screen and the activity are each closed only if their weak reference is
        // still live.
        if (getKeepActivity()) return;
        if (contextRef.get() != null) {
            GenAuthnHelper.getInstance(contextRef.get()).quitAuthActivity();
        }
        if (activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    protected void resumeAfterFacialCancel(Context context) {
        int i=DeviceUtil.getOperatorType(context);
        // An operator type other than 1 falls back to the superclass handling after a facial check
        // is cancelled; type 1 does nothing.
        if(i!=1){
            super.resumeAfterFacialCancel(context);
        }
    }
}
