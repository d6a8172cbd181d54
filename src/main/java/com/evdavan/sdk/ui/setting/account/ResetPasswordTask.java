/*
 * Resets the account password in the background and, on success, stores the returned account and
 * closes the screen. The constructor captures the credentials and a weak reference to the
 * launching Activity. doInBackground hands off to requestResetPassword, which chooses the email or
 * the typed endpoint. onSuccess3 then saves the account, shows a toast and finishes the Activity.
 */
package com.evdavan.sdk.ui.setting.account;

import android.app.Activity;
import android.content.Context;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;

import java.lang.ref.WeakReference;

public class ResetPasswordTask extends ResultDialogHandler {

    private final int authType;
    private final String authCode;
    private final String userAccount;
    private final String newPassword;
    /**
     * Held weakly so a pending task does not keep the Activity alive; finishActivity checks it for
     * null before use.
     */
    protected WeakReference<Activity> activityRef;

    @Override
    protected Object doInBackground(Object[] params) {
        return requestResetPassword(params);
    }

    public ResetPasswordTask(Activity context, String userAccount, String authCode, String newPassword, int authType) {
        super(context, ResourceUtil.getString(context, "PasswordForgotResetPasswordFragment_5"));
        activityRef = new WeakReference<Activity>(context);
        this.userAccount = userAccount;
        this.authCode = authCode;
        this.newPassword = newPassword;
        this.authType = authType;
    }

    protected BaseResult<?> requestResetPassword(Object... params) {
        Context context = contextRef.get();
        OpenApiClient client = new OpenApiClient(context);
        // The stored current account supplies the identity sent with the reset request.
        Account info = CorePlatform.getInstance().getAccount(context);
        // An email-shaped account uses the endpoint without authType; any other account string
        // goes through changePasswordByType and passes authType along.
        if (StringUtil.isEmail(userAccount)) {
            return client.changePassword(info, authCode, newPassword);
        } else {
            return client.changePasswordByType(info, authCode, authType, newPassword);
        }
    }

    @Override
    protected void onSuccess3(BaseResult<?> result) {
        super.onSuccess3(result);
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The result payload is cast to Account, so the success reply must carry the updated
        // account object.
        Account info = (Account) result.getResult();
        // 保留当前账号的最后登录时间
        Account current = CorePlatform.getInstance().getAccount(context);
        if (current != null) {
            info.setLastLoginTime(current.getLastLoginTime());
        }
        EventManager.getInstance().saveAccount(context, info);
        ToastUtil2.show(context, ResourceUtil.getString(context, "lib_update_password_success"));
        finishActivity();
    }

    void finishActivity() {
        if (null != activityRef.get()) {
            activityRef.get().finish();
        }
    }
}
