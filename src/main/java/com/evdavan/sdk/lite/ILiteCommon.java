package com.evdavan.sdk.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.common.CaptchaType;
import java.util.List;

/**
 * The headless (custom UI) account API: login, codes, account list and data, devices, security.
 */
public interface ILiteCommon extends ISecurityLock {

    /**
     * The country codes a phone number can be given with.
     */
    List<CountryCode> getCountryCodeList(Context context);

    /**
     * The listener hears whether the code was sent.
     */
    void sendAuthCode(Context context, String countryCode, String phone, CaptchaType type, OnSendCaptchaStateListener onSendCaptchaStateListener);

    void updateConfigs(Context context);

    /**
     * Runs the login the action describes; its state goes to the action's listener.
     */
    void login(Activity activity, EvdavanLoginActionLite evdavanLoginAction);

    /**
     * The listener that hears the state of later logins.
     */
    void setOnLoginStateListener(OnLiteLoginStateListener onLoginStateListener);

    List<Account> getAccountHistory(Context context);

    boolean removeAccount(Context context, Account account);

    Account getLastLoginAccount(Context context);

    void updateNickName(Context context, String newNickName, boolean apiCall, EvdavanPlatform.OnAccountInfoUpdateListener onAccountInfoUpdateListener);

    void updateAvatarImg(Context context, String newAvatarImg, boolean apiCall, EvdavanPlatform.OnAccountInfoUpdateListener onAccountInfoUpdateListener);

    void checkUsername(Context context, String username, EvdavanResponseCallback<Object> callback);

    void sendPhoneCaptcha(Context context, int type, EvdavanResponseCallback<Object> callback);

    void sendPhoneCaptcha(Context context, String countryCode, String phone, int type, EvdavanResponseCallback<Object> callback);

    void checkPhoneCaptchaAndChangeBind(Context context, String countryCode, String phone, String captcha, EvdavanResponseCallback<Object> callback);

    void checkPhoneCaptchaAndBind(Context context, String countryCode, String phone, String captcha, EvdavanResponseCallback<Object> callback);

    void checkPhoneCaptcha(Context context, String captcha, EvdavanResponseCallback<Object> callback);

    void addContactInfo(Context context, String mobile, String email, String nickname, EvdavanResponseCallback<Object> callback);

    /**
     * The game's activity must pass its results here, so a running third-party login gets the
     * platform's answer.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * timeOutMillis is in milliseconds; the listener gets the carrier's answer.
     */
    void getAuthPhoneInfo(Context context, final GenTokenListener listener, final int timeOutMillis);

    void startLoginAuth(Context context, final GenTokenListener listener, final int timeOutMillis);

    void initChuanglanOneKeyLogin(Context context, OnOneKeyInitListener listener);

    /**
     * Gets the account from the server, through the callback.
     */
    void getUserInfo(Context context, EvdavanResponseCallback<Account> callback);

    void selfFreezeCheck(Context context, EvdavanResponseCallback<Void> callback);

    void selfFreezeDo(Context context, String durationDays, int riskCount, EvdavanResponseCallback<String> callback);

    void selfFreezeDo(Context context, String riskId, String password, int result, EvdavanResponseCallback<String> callback);

    /**
     * token is the account token the devices are looked up for.
     */
    void getOnlineDevices(Context context, String token, EvdavanResponseCallback<List<OnlineDevice>> callback);

    void offLineOneDevice(Context context, String token, String deviceType, EvdavanResponseCallback<Void> callback);

    void secureAuthSendPhoneCaptcha(Context context, long accountId, EvdavanResponseCallback<Object> callback);

    void secureAuthCheckPhoneCaptcha(Context context, long accountId, String captchaValue, EvdavanResponseCallback<Object> callback);

    void secureAuthValidateFaceDetect(Context context, long accountId, String faceData, EvdavanResponseCallback<Object> callback);
}
