/*
 * Submits a new password with its verification code through LoginManager.loginByThirdParty,
 * labelled PLATFORM_PASSWORD, while showing the PasswordForgotResetPasswordFragment_5 string. On
 * success the superclass handles the result first, then a setNewEvdaVanNewPwdSuccess event with
 * AccountParams is uploaded through DfgaPlatformWrapper.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;
import android.content.Context;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class PasswordResetTask extends AbstractUserLoginTask {
    protected WeakReference<Activity> activityRef2;
    private final String userName;
    private final String newPassword;
    private final String verifyCode;

    public PasswordResetTask(Activity activity, String mobileNum, String newPsd, String verifyCode) {
        super(activity, ResourceUtil.getString(activity, "PasswordForgotResetPasswordFragment_5"), true, true);
        this.activityRef2 = new WeakReference<Activity>(activity);
        // The mobile number is stored as the user name that the login request sends.
        this.userName = mobileNum;
        this.newPassword = newPsd;
        this.verifyCode = verifyCode;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        return LoginManager.getInstance().loginByThirdParty(activity, this.userName, this.newPassword, this.verifyCode);
    }

    @Override
    protected void onSuccess3(BaseResult result) {
        super.onSuccess3(result);
        Context context = contextRef.get();
        // The upload needs a live context, so it is skipped once the context has been collected;
        // the superclass success handling has already run either way.
        if (context != null) {
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "setNewEvdaVanNewPwdSuccess", AccountParams.getParams());
        }
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_PASSWORD;
    }
}
