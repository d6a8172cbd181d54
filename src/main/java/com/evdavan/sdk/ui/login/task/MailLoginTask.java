/*
 * Name-and-password login variant whose request goes to LoginManager.loginByOtherCredentials and
 * whose outcome is labelled PLATFORM_MAIL; dialog and result handling stay in
 * AbstractUserLoginTask.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;

public class MailLoginTask extends AbstractUserLoginTask {
    private final String userName;
    private final String password;

    public MailLoginTask(Activity activity, String userName, String password) {
        super(activity, ResourceUtil.getString(activity, "lib_login_tips"), true, true);
        this.userName = userName;
        this.password = password;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        // Both fields are final and set in the constructor, so each task instance always sends one
        // fixed credential pair.
        return LoginManager.getInstance().loginByOtherCredentials(activity, userName, password);
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_MAIL;
    }

}
