/*
 * Sends a mobile number, password, country code and login type to
 * LoginManager.loginByPlatformToken under the PLATFORM_PHONE label. An account that already has a
 * password set is sent to ActivityLogin with its user name and this activity is finished, while
 * other accounts take the superclass main path. Leaving for another page also finishes the
 * activity.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.util.ResourceUtil;

public class PhoneRegisterTask extends AbstractUserLoginTask {
    private final String userName;
    private final String countryCode;
    private final String password;
    private final int type;

    public PhoneRegisterTask(Activity activity, String mobileNum, String pwd, String countryCode, int loginType) {
        super(activity, ResourceUtil.getString(activity,"SendEmailOrPhoneFragment_10"), true, true);
        this.countryCode = countryCode;
        this.userName = mobileNum;
        this.password = pwd;
        // loginType is passed through unchanged as the last argument of the request.
        this.type = loginType;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        return LoginManager.getInstance().loginByPlatformToken(activity, this.userName,this.password,this.countryCode, this.type);
    }

    @Override
    protected void proceedToMain(Activity activity, Account account, boolean isFail) {
        if(account.isSetPwd()) {
            ActivityLogin.startWithAccount(activity, account.getUserName(), isFail, getKeepActivity());
            finishActivity();
        }else{
            super.proceedToMain(activity,account,isFail);
        }
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_PHONE;
    }

    @Override
    protected void enterOtherPage(Activity activity) {
        super.enterOtherPage(activity);
        // finishActivity runs only after the superclass enterOtherPage handling returns, so the
        // other page is entered before this activity closes.
        finishActivity();
    }

    @Override
    protected boolean isThirdCellphoneSupported() {
        return false;
    }
}
