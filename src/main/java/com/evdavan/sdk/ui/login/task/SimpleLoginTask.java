/*
 * Logs in with only a user name through LoginManager.loginByTicket and labels the outcome
 * PLATFORM_SIMPLE, leaving dialog, result and navigation handling to AbstractUserLoginTask.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;

public class SimpleLoginTask extends AbstractUserLoginTask {
    private final String userName;

    public SimpleLoginTask(Activity activity, String userName) {
        super(activity, ResourceUtil.getString(activity, "lib_login_tips"), true, true);
        this.userName = userName;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        // The same user name is sent on every run, since the field is final and set once.
        return LoginManager.getInstance().loginByTicket(activity, userName);
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_SIMPLE;
    }
}
