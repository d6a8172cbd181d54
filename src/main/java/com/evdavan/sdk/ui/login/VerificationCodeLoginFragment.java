package com.evdavan.sdk.ui.login;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseAuthCodeFragment;

/**
 * Logs in (registering a new account when the number has none) with the code sent to the phone.
 */
public class VerificationCodeLoginFragment extends BaseAuthCodeFragment {
    private static final int CODE_TYPE_SMS = 18;
    private static final int CODE_TYPE_VOICE = 17;

    @Override
    protected void onInitTitle(boolean flg) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_LocalLoginFragment_user_login"));
    }

    @Override
    protected String getCodeTypeParam() {
        // The code type is handed on as text, "18".
        return String.valueOf(CODE_TYPE_SMS);
    }

    @Override
    protected BaseResult<?> submitAuthCode(String countryId, String phone, String authCode) {
        // The login hands its values on as (country id, phone, code).
        return LoginManager.getInstance().loginByPlatformToken(mContext, countryId, phone, authCode, CODE_TYPE_SMS);
    }

    @Override
    protected BaseResult<?> requestSmsCode(String countryId, String phone) {
        return new ApiClient(mContext).sendPhoneCaptcha(countryId, phone, CODE_TYPE_SMS);
    }

    @Override
    protected BaseResult<?> requestVoiceCode(String countryId, String phone) {
        // Only the voice request uses type 17.
        return new ApiClient(mContext).sendPhoneCaptcha(countryId, phone, CODE_TYPE_VOICE);
    }

    /** The login saved the account; the game hears of it and the login pages close. */
    @Override
    protected void onVerifySuccess(BaseResult<?> result, String phone) {
        // The account is refreshed before the login pages close.
        LoginManager.getInstance().refreshAccount(mContext);
        finishActivity();
    }
}
