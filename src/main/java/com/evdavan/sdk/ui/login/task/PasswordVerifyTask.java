/*
 * Checks a user name and password through LoginManager.loginByAccount while showing a verifying
 * message, then hands the result to an optional VerifyListener after the superclass redirect
 * handling. The platform label depends on the user name, and isThirdCellphoneSupported is turned
 * off for this flow.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;
import android.content.Context;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;

public class PasswordVerifyTask extends AbstractUserLoginTask {
    private final String userName;
    private final String password;
    private PasswordVerifyTask.VerifyListener resultListener;

    public PasswordVerifyTask(Activity activity, String userName, String password) {
        super(activity, ResourceUtil.getString(activity, "lib_verifying_account_and_password"), true, true);
        this.userName = userName;
        this.password = password;
    }

    public void setResultListener(VerifyListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        return LoginManager.getInstance().loginByAccount(activity, userName, password);
    }

    @Override
    String getPlatformName() {
        // For example, a user name that StringUtil.isPhoneNumber accepts is reported as
        // PLATFORM_PHONE, and any name it rejects falls through to PLATFORM_PASSWORD.
        if (StringUtil.isPhoneNumber(userName)) return CommonParams.PLATFORM_PHONE;
        return CommonParams.PLATFORM_PASSWORD;
    }

    @Override
    protected void handleRedirect(Context context, BaseResult<?> result) {
        super.handleRedirect(context, result);
        // The listener sees the result only after the superclass redirect has run; with none set,
        // only that handling happens.
        if (resultListener != null) {
            resultListener.onVerified(result);
        }
    }

    @Override
    protected boolean isThirdCellphoneSupported() {
        return false;
    }

    public interface VerifyListener {
        void onVerified(BaseResult<?> result);
    }
}
