/*
 * Sends a verification code to the account's phone, or to its email when no phone is set, then
 * opens the password-set screen for that target. The constructor picks the target and the code
 * type. requestAuthCode runs as the background step. onSuccess3 packs the target, the code type
 * and the email flag into a Bundle for ActivityAuthCode.
 */
package com.evdavan.sdk.ui.setting.account;

import android.content.Context;
import android.os.Bundle;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.PasswordSetFragment;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;

public class SendAuthCodeTask extends ResultDialogHandler {

    private	String target;
    private	int targetType;
    private int authCodeType;
    private Account account;

    /**
     * Set to "set" only on the email path; for a phone target it stays null, and that null goes
     * into the Bundle.
     */
    private String dfgaEmailAuthCodeType;

    @Override
    protected Object doInBackground(Object[] params) {
        return requestAuthCode(params);
    }

    public SendAuthCodeTask(Context context, Account account) {
        super(context, ResourceUtil.getString(context, "lib_sending"));
        this.account = account;
        target = account.getPhone();
        // 1: 手机号, 0: 邮箱
        targetType = 1;
        if (StringUtil.isEmpty(target)) {
            target = account.getEmail();
            targetType = 0;
        }
        // Code type 2 is used for an account without a password and 3 for one that has a password;
        // the value is forwarded unchanged to the next screen.
        if (!account.isHasPwd()) {
            authCodeType = 2;
        } else {
            authCodeType = 3;
        }
    }

    protected BaseResult requestAuthCode(Object... params) {
        ApiClient client = new ApiClient(contextRef.get());
        BaseResult result = client.checkUsername(target);
        // When checkUsername returns 10008, a code is actually sent, by email or by phone with a
        // fixed argument of 10, and that send result replaces the check result.
        if (result.getCode() == 10008) {
            switch (targetType) {
                case 0:
                    dfgaEmailAuthCodeType = "set";
                    result = client.sendEmailCaptchaForAccount(account, target);
                    break;
                case 1:
                    result = client.sendBindCaptcha(account, target, 10);
                    break;
            }
        } else if (result.getCode() == 0) {
            // A check code of 0 is rewritten to 1 and given a localized message chosen by target
            // kind; no code is sent on this path.
            result.setCode(1);
            switch (targetType) {
                case 0:
                    dfgaEmailAuthCodeType = "set";
                    result.setMessage(ResourceUtil.getString(contextRef.get(), "AccountManagerFragment_1"));
                    break;
                case 1:
                    result.setMessage(ResourceUtil.getString(contextRef.get(), "AccountManagerFragment_2"));
                    break;
            }
        }

        return result;
    }

    @Override
    protected void onSuccess3(BaseResult result) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("account", target);
        bundle.putInt("auth_code_type", authCodeType);

        bundle.putString("dfgaEmailAuthCodeType", dfgaEmailAuthCodeType);

        ActivityAuthCode.startWithLoginMode(context, PasswordSetFragment.class, bundle, true);
    }
}
