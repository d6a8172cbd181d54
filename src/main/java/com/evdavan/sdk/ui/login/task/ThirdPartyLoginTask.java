/*
 * Sends a user name and password pair to LoginManager.loginByMobileCode and labels the outcome
 * PLATFORM_THIRD_PARTY; the login tips string is shown while AbstractUserLoginTask runs the
 * request and handles its result.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;

public class ThirdPartyLoginTask extends AbstractUserLoginTask {
    private final String userName;
    private final String password;

    public ThirdPartyLoginTask(Activity activity, String userName, String password) {
        super(activity, ResourceUtil.getString(activity, "lib_login_tips"), true, true);
        this.userName = userName;
        this.password = password;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        // Both values are passed in the order they were given to the constructor.
        return LoginManager.getInstance().loginByMobileCode(activity, userName, password);
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_THIRD_PARTY;
    }

}
