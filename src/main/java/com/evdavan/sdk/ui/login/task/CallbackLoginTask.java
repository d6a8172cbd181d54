/*
 * Logs in with a user name alone through LoginManager.loginWithSavedTemp under the PLATFORM_TICKET
 * label, and adds an optional ResultCallback that hears the outcome after the superclass has
 * handled it. handleAccount ends in onSuccess(null), and onFailed ends in onError with the
 * result's code and message.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ResultCallback;
import com.evdavan.sdk.util.ResourceUtil;

public class CallbackLoginTask extends AbstractUserLoginTask {
    private final String userName;
    private ResultCallback<Object> listener;

    public CallbackLoginTask(Activity activity, String userName) {
        super(activity, ResourceUtil.getString(activity, "lib_login_tips"), true, true);
        this.userName = userName;
    }

    /**
     * Returns this so the listener can be chained onto the constructor call; with no listener set,
     * both outcomes run only the superclass handling.
     */
    public CallbackLoginTask setListener(ResultCallback<Object> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        return LoginManager.getInstance().loginWithSavedTemp(activity, userName);
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_TICKET;
    }

    @Override
    protected void handleAccount(Account account) {
        super.handleAccount(account);
        if (listener != null)
            listener.onSuccess(null);
    }

    @Override
    protected void onFailed(BaseResult<?> result) {
        super.onFailed(result);
        if (listener != null)
            listener.onError(result.getCode(), result.getMessage());
    }

}
