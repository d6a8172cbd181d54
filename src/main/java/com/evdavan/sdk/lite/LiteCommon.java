package com.evdavan.sdk.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.floatwindow.CustomerServiceInfo;
import com.evdavan.sdk.totp.HashAlgorithm;
import com.evdavan.sdk.totp.TotpGenerator;
import com.evdavan.sdk.totp.config.TotpConfig;
import com.evdavan.sdk.lite.params.AuthCodeLoginParams;
import com.evdavan.sdk.lite.params.LoginParams;
import com.evdavan.sdk.lite.params.OneFastLoginParams;
import com.evdavan.sdk.lite.params.PasswordLoginParams;
import com.evdavan.sdk.lite.params.ThirdLoginParams;
import com.evdavan.sdk.lite.params.TokenLoginParams;
import com.evdavan.sdk.lite.params.TortatixLoginParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.login.handler.TortatixLoginHandler;
import com.evdavan.sdk.ui.login.task.AccountRefresher;
import com.evdavan.sdk.ui.login.task.FasVerifyLoginTask;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.evdavan.sdk.ui.setting.account.AccountManagerTasks;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.ui.setting.account.EvdavanConfigManager;
import com.evdavan.sdk.util.CipherUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 精简登录功能管理类
 */
public class LiteCommon implements ILiteCommon {

    /**
     * Log tag shared by the LogUtil2 and Log calls in this class, so every message from these
     * methods can be filtered under one name.
     */
    private static final String TAG = "LiteCommon";

    /**
     * Returns only what AppPreferences already holds. When nothing is stored it asks
     * EvdavanConfigManager to load the codes with a null callback, but this call still returns
     * null, so callers must handle null and call again later to get a list.
     */
    @Override
    public List<CountryCode> getCountryCodeList(Context context) {
        ArrayList<CountryCode> codeList = AppPreferences.getInstance().loadCountryCodes(context);
        if (codeList == null) {
            EvdavanConfigManager.getInstance().loadCountryCodes(context, null);
        }
        return codeList;
    }

    /**
     * The captcha request is only forwarded when checkAppInfo passes; otherwise the listener is
     * never called and the user only sees the init error toast from checkAppInfo.
     */
    @Override
    public void sendAuthCode(Context context, String countryId, String phone, CaptchaType type, OnSendCaptchaStateListener listener) {
        if (checkAppInfo(context)) {
            LiteLoginManager.getInstance().sendCaptcha(context, countryId, phone, type, listener);
        }
    }

    /**
     * Unlike most methods here, there is no checkAppInfo gate; the preload is started whatever the
     * platform's game-info state.
     */
    @Override
    public void updateConfigs(Context context) {
        EvdavanConfigManager.getInstance().preloadAll(context);
    }

    /**
     * Single entry point for lite logins. Lite mode is switched on in CorePlatform before the type
     * is inspected, so even a call that later throws for an invalid type leaves lite mode set. The
     * state listener is only replaced when the action carries one; a null keeps whatever listener
     * was registered earlier.
     */
    @Override
    public void login(Activity activity, EvdavanLoginActionLite actionLite) {
        boolean showProgress = actionLite.isShowLoading();
        LoginParams params = actionLite.getLoginParams();
        CorePlatform.getInstance().setLiteMode(true);
        if (actionLite.getOnLiteLoginStateListener() != null) {
            setOnLoginStateListener(actionLite.getOnLiteLoginStateListener());
        }
        // Each case casts the params to the subclass that matches loginType, so the two must
        // agree; for example loginType TOKEN with a PasswordLoginParams object throws
        // ClassCastException. A null loginType makes the enum switch throw NullPointerException.
        switch (params.loginType) {
            case AUTH_CODE:
                AuthCodeLoginParams authCodeParams = (AuthCodeLoginParams) params;
                loginByAuthCode(activity, authCodeParams.countryId, authCodeParams.accountName, authCodeParams.authCode,
                        authCodeParams.captchaType, showProgress);
                break;
            case PWD:
                PasswordLoginParams passwordParams = (PasswordLoginParams) params;
                loginByPassword(activity, passwordParams.userName, passwordParams.password, showProgress);
                break;
            case THIRD:
                ThirdLoginParams thirdParams = (ThirdLoginParams) params;
                loginByThirdPlatform(activity, thirdParams.thirdPlatform, showProgress);
                break;
            case TOKEN:
                TokenLoginParams tokenParams = (TokenLoginParams) params;
                loginByToken(activity, tokenParams.account, showProgress);
                break;
            case CHUANGLAN_ONE_FAST:
                OneFastLoginParams oneFastParams = (OneFastLoginParams) params;
                loginByChuanglanOneFast(activity, oneFastParams.accessToken, showProgress);
                break;
            case TORTATIX:
                TortatixLoginParams passportParams = (TortatixLoginParams) params;
                loginByTortatixPassport(activity, passportParams.userName, passportParams.password, showProgress);
                break;
            // This type only logs an error: no login is started and nothing is reported to the
            // state listener, so a caller waiting on the listener gets no answer for it.
            case CMCC_ONE_FAST:
                Log.e(TAG, "CMCC_ONE_FAST is deprecated login type");
                break;
            // Any loginType without a case throws IllegalArgumentException back to the caller at
            // once, before any network work.
            default:
                throw new IllegalArgumentException("invalid login type");
        }
    }

    /**
     * Public so it can be called directly as well as through login. Like every loginBy* wrapper
     * here it passes true as the flag before showProgress, and does nothing beyond the init toast
     * when checkAppInfo fails.
     */
    public void loginByAuthCode(Activity activity, String countryId, String phone, String code, CaptchaType type, boolean showProgress) {
        if (checkAppInfo(activity)) {
            LiteLoginManager.getInstance().loginByAuthCode(activity, countryId, phone, code, type, true, showProgress);
        }
    }

    /**
     * Password login through LiteLoginManager with the same fixed true flag; the password string
     * is passed on exactly as received.
     */
    public void loginByPassword(Activity activity, String userName, String password, boolean showProgress) {
        if (checkAppInfo(activity)) {
            LiteLoginManager.getInstance().loginByPassword(activity, userName, password, true, showProgress);
        }
    }

    /**
     * Hands the chosen ThirdPlatform to LiteLoginManager; results of flows started there may come
     * back through onActivityResult below.
     */
    public void loginByThirdPlatform(Activity activity, ThirdPlatform thirdPlatform, boolean showProgress) {
        if (checkAppInfo(activity)) {
            LiteLoginManager.getInstance().loginByThirdPlatform(activity, thirdPlatform, true, showProgress);
        }
    }

    // 通行证登录
    private void loginByTortatixPassport(Activity activity, String userName, String password, boolean showProgress) {
        // Private, so only the TORTATIX case of login reaches it, with the user name and password
        // from TortatixLoginParams.
        if (checkAppInfo(activity)) {
            LiteLoginManager.getInstance().loginByTortatixPassport(activity, userName, password, true, showProgress);
        }
    }

    // 中国移动一键登录验证
    @Deprecated
    private void loginByCmccOneFast(Activity activity, String token, boolean showProgress) {
        if (checkAppInfo(activity)) {
            LiteLoginManager.getInstance().loginByCmccOneFast(activity, token, true, showProgress);
        }
    }

    /**
     * 创蓝一键登录验证
     */
    private void loginByChuanglanOneFast(Activity activity, String token, boolean showProgress) {
        // Reached from the CHUANGLAN_ONE_FAST case of login with the access token taken from
        // OneFastLoginParams.
        if (checkAppInfo(activity)) {
            LiteLoginManager.getInstance().loginByChuanglanOneFast(activity, token, true, showProgress);
        }
    }

    /**
     * Logs an existing Account in again through LiteLoginManager.login. Here showProgress comes
     * before the fixed true flag, the reverse of the loginBy* wrappers, so keep the order when
     * editing.
     */
    public void loginByToken(final Context context, Account account, boolean showProgress) {
        if (checkAppInfo(context)) {
            LiteLoginManager.getInstance().login(context, account, showProgress, true, new TokenLoginTask.LoginCallback() {
                @Override
                public void onSuccess() {
                    // On success the login is reported with LOGIN_SOURCE first, then the account
                    // is refreshed.
                    LoginManager.getInstance().reportLoginSuccess(context, CommonParams.LOGIN_SOURCE);
                    LoginManager.getInstance().refreshAccount(context);
                }

                @Override
                public void onFailure(BaseResult<PrivacyInfo> result) {
                    // A toast is shown only when the failure carries a non-empty message;
                    // refreshAccount runs on both outcomes, so local account state is refreshed
                    // whether or not the token was accepted.
                    if (!StringUtil.isEmpty(result.getMessage())) {
                        ToastUtil2.show(context, result.getMessage());
                    }
                    LoginManager.getInstance().refreshAccount(context);
                }
            });
        }
    }

    /**
     * The listener is stored in the CorePlatform singleton, not on this instance, so it outlives
     * this object and applies to later lite logins until another one replaces it.
     */
    @Override
    public void setOnLoginStateListener(OnLiteLoginStateListener listener) {
        CorePlatform.getInstance().setLiteLoginStateListener(listener);
    }

    /**
     * Every stored account is mapped through toPublicAccount in the DAO's order; an empty store
     * gives an empty list. A new list is built on each call, so changing it leaves the DAO's list
     * untouched.
     */
    @Override
    public List<Account> getAccountHistory(Context context) {
        List<Account> orignList = AccountDao.getInstance(context).getAllAccounts();
        List<Account> finalList = new ArrayList<>();
        for (Account orign : orignList) {
            finalList.add(EventManager.toPublicAccount(orign));
        }
        return finalList;
    }

    /**
     * When the account to remove is the one now logged in, the session is logged out silently
     * first, so no live session is left pointing at a deleted record. Other accounts are just
     * deleted. The return value is the DAO's delete result.
     */
    @Override
    public boolean removeAccount(Context context, Account account) {
        Account current = CorePlatform.getInstance().getAccount(context);
        if (current != null && current.getUserId() == account.getUserId()) {
            CorePlatform.getInstance().logoutSilently(context);
        }
        return AccountDao.getInstance(context).deleteByUserId(account.getUserId());
    }

    /**
     * Uses the stored account rather than the live session account, passed through toPublicAccount
     * like the history list.
     */
    @Override
    public Account getLastLoginAccount(Context context) {
        return EventManager.toPublicAccount(CorePlatform.getInstance().getStoredAccount(context));
    }

    /**
     * Needs a logged-in account and an available network; if either is missing, nothing happens
     * and the listener is never called. There is no checkAppInfo gate here.
     */
    @Override
    public void updateNickName(Context context, String nickName, boolean showProgress, EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        Account currentAccount = CorePlatform.getInstance().getAccount(context);
        if (currentAccount != null && NetworkUtil.getInstance(context).isNetworkAvailable()) {
            AccountManagerTasks managerTasks = new AccountManagerTasks(context);
            managerTasks.updateNickname(currentAccount, nickName, showProgress, listener);
        }
    }

    /**
     * Same rules as updateNickName, plus a null image path also makes the call a silent no-op with
     * no listener call.
     */
    @Override
    public void updateAvatarImg(Context context, String headerImgPath, boolean showProgress, EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        Account currentAccount = CorePlatform.getInstance().getAccount(context);
        if (currentAccount != null && headerImgPath != null && NetworkUtil.getInstance(context).isNetworkAvailable()) {
            AccountManagerTasks managerTasks = new AccountManagerTasks(context);
            managerTasks.updateHeadImg(currentAccount, headerImgPath, showProgress, listener);
        }
    }

    /**
     * Adapts RequestCallback to EvdavanResponseCallback: onSuccess passes the object through,
     * onError becomes onFail with the same code and message. The same adapter shape repeats in the
     * phone captcha methods below, each guarding against a null callback.
     */
    @Override
    public void checkUsername(Context context, String userName, final EvdavanResponseCallback<Object> callback) {
        if (!checkAppInfo(context)) {
            return;
        }
        CellphoneAuthTasks.checkUserName(context, userName, true, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    /**
     * Overload that passes null for both country code and phone; the full version then falls back
     * to the logged-in account's phone.
     */
    @Override
    public void sendPhoneCaptcha(Context context, int operateType, final EvdavanResponseCallback<Object> callback) {
        sendPhoneCaptcha(context, null, null, operateType, callback);
    }

    /**
     * Unlike the security-lock methods, a missing account is reported to the callback as
     * onFail(-1, "not logged in") instead of just being logged.
     */
    @Override
    public void sendPhoneCaptcha(Context context, String countryCode, String phone, int operateType, final EvdavanResponseCallback<Object> callback) {
        if (!checkAppInfo(context)){
            return;
        }
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            LogUtil2.e(TAG, "sendPhoneCaptcha: not logged in");
            if (callback != null) {
                callback.onFail(-1, "not logged in");
            }
            return;
        }
        // Only null falls back to the account's phone; an empty string is sent as it is. The
        // country code is never defaulted and may stay null.
        if (phone == null) {
            phone = account.getPhone();
        }
        // CellphoneAuthTasks takes phone before countryCode here, the reverse of this method's own
        // parameter order.
        CellphoneAuthTasks.sendPhoneCaptchaForAccount(context, account,phone, countryCode, operateType, true, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    /**
     * Sends the account's current phone as showPhone together with the new phone, country code and
     * captcha to CellphoneAuthTasks.checkPhoneCaptchaAndBind, authenticated by the account's user
     * id and token.
     */
    @Override
    public void checkPhoneCaptchaAndChangeBind(Context context, String countryCode, String phone, String captcha, final EvdavanResponseCallback<Object> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            LogUtil2.e(TAG, "checkPhoneCaptchaAndChangeBind: not logged in");
            if (callback != null) {
                callback.onFail(-1, "not logged in");
            }
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so showPhone is either a non-empty
        // number or null and never an empty string.
        String showPhone;
        if (!TextUtils.isEmpty(account.getPhone())) {
            showPhone = account.getPhone();
        } else{
            showPhone = null;
        }
        CellphoneAuthTasks.checkPhoneCaptchaAndBind(context, account.getUserId(), account.getToken(), phone, countryCode, showPhone, captcha, true, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    /**
     * Passes user id, token, the new phone, country code and captcha to
     * CellphoneAuthTasks.checkPhoneCaptchaAndChangeBind; unlike the method above it sends no
     * current-phone value.
     */
    @Override
    public void checkPhoneCaptchaAndBind(Context context, String countryCode, String phone, String captcha, final EvdavanResponseCallback<Object> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            LogUtil2.e(TAG, "checkPhoneCaptchaAndChangeBind: not logged in");
            if (callback != null) {
                callback.onFail(-1, "not logged in");
            }
            return;
        }
        CellphoneAuthTasks.checkPhoneCaptchaAndChangeBind(context, account.getUserId(), account.getToken(), phone, countryCode, captcha, true, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    /**
     * The captcha is checked against the logged-in account's own phone, read from the account, so
     * this method gives the caller no way to name a different number.
     */
    @Override
    public void checkPhoneCaptcha(Context context, String captcha, final EvdavanResponseCallback<Object> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "checkPhoneCaptcha: not logged in");
            if (callback != null) {
                callback.onFail(-1, "not logged in");
            }
            return;
        }
        String mPhone = mAccount.getPhone();
        CellphoneAuthTasks.checkPhoneCaptcha(context,mAccount, mPhone, captcha, true, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }


    /**
     * Returns false only when both the shown cellphone and the shown contact info are empty;
     * either one being non-empty counts as bound.
     */
    private boolean isHasBindCellphone(Account account) {
        boolean result = true;
        if (StringUtil.isEmpty(account.getShowCellphone()) && StringUtil.isEmpty(account.getShowContactInfo())) {
            result = false;
        }
        return result;
    }


    /**
     * The account is fetched only to require a login; bindContactInfo itself receives no account.
     * This call passes false where the other CellphoneAuthTasks calls here pass true, and success
     * always reports a null result.
     */
    @Override
    public void addContactInfo(Context context, String contactInfo, String captchaType, String captcha, final EvdavanResponseCallback<Object> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        final Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            LogUtil2.e(TAG, "checkPhoneCaptcha: not logged in");
            if (callback != null) {
                callback.onFail(-1, "not logged in");
            }
            return;
        }
        CellphoneAuthTasks.bindContactInfo(context, captchaType, contactInfo, captcha, false, new CellphoneAuthTasks.ResultCallback() {
            @Override
            public void onSuccess2() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Host activities must forward their results here; the three values go to LiteLoginManager
     * unchanged, with no filtering by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LiteLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取取号结果
     * @param context
     * @param listener  取号信息
     * @param timeOutMills   请求超时时间
     */
    @Override
    public void getAuthPhoneInfo(Context context,GenTokenListener listener,int timeOutMills){
        // Uses ConfigManager's phone value as the app id and its auth token as the sign info for
        // GenAuthnHelper. When either is empty the call only logs at debug level and the listener
        // is never called, so a caller waiting on it gets no answer.
        String appId = ConfigManager.getInstance().getPhone(context);
        String signInfo = ConfigManager.getInstance().getAuthToken(context);
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(signInfo)){
            GenAuthnHelper.getInstance(context).getPhoneInfo(appId,signInfo, listener,timeOutMills);
        }else{
            LogUtil2.d(TAG,"getAuthPhoneInfo: OneKeyLogin info is empty");
        }
    }

    /**
     * 拉起授权登录页面
     * @param context
     * @param listener 一键登录的回调:
     * @param timeOutMills  请求超时时间
     */
    @Override
    public void startLoginAuth(Context context, GenTokenListener listener,int timeOutMills){
        // Same config values and empty-value rule as getAuthPhoneInfo, but opens the authorization
        // page with loginAuth instead of only fetching phone info.
        String appId = ConfigManager.getInstance().getPhone(context);
        String signInfo = ConfigManager.getInstance().getAuthToken(context);
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(signInfo)){
            GenAuthnHelper.getInstance(context).loginAuth(appId,signInfo, listener,timeOutMills);
        }else{
            LogUtil2.d(TAG,"getAuthPhoneInfo: OneKeyLogin info is empty");
        }
    }

    /**
     * 创蓝一键登录初始化
     * @param context
     * @param callback 初始化回调
     */
    @Override
    public void initChuanglanOneKeyLogin(Context context, OnOneKeyInitListener callback){
        // Uses ConfigManager's user code as the app id for OneKeyLoginManager. An empty value only
        // logs, and the callback is never called.
        String appId = ConfigManager.getInstance().getUserCode(context);
        if(!TextUtils.isEmpty(appId)){
            OneKeyLoginManager.getInstance().init(context, appId,new InitListener() {
                @Override
                public void getInitStatus(int code,String result) {
                    // Init runs even when callback is null; the status is just not reported. Every
                    // code other than the one rewritten below, failures included, reaches
                    // onInitStatus unchanged along with its result text.
                    LogUtil2.info(TAG, "getInitStatus： code==" + code + "   result==" + result);
                    //当已经初始化,算初始化成功
                    if (code == 1022) {
                        code = 0;
                    }
                    if(callback != null){
                        callback.onInitStatus(code,result);
                    }
                }
            });
        }else{
            LogUtil2.d(TAG,"initChuanglanOneKeyLogin: OneKeyLogin info is empty");
        }
    }

    /**
     * Needs a logged-in account but, unlike the phone captcha methods, returns without calling the
     * callback when there is none.
     */
    @Override
    public void getUserInfo(Context context, final EvdavanResponseCallback<Account> callback) {

        if (!checkAppInfo(context)){
            return;
        }

        Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "getUserInfo: not logged in");
            return;
        }

        AccountRefresher.fetchAccountInfo(context, mAccount.getUserId(), mAccount.getToken(), new RequestCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                if (callback != null) {
                    // The server account is copied with Account.newAccount and then converted with
                    // toPublicAccount before being handed out, the same public form that
                    // getAccountHistory returns.
                    callback.onSuccess(EventManager.toPublicAccount(Account.newAccount(account)));
                }
                LogUtil2.debug(TAG, "getUserInfo: " + account);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
                LogUtil2.e(TAG, "getUserInfo: " + message);
            }
        });
    }

    /**
     * 安全锁相关接口
     */

    /**
     * 自助冻结检查
     */
    @Override
    public void selfFreezeCheck(final Context context, final EvdavanResponseCallback<Void> callback) {

        // First of the ApiRequest-based methods: getResponse returns a BaseResult directly from
        // the client call, the SimpleCallback receives the outcome, and RequestDispatcher.execute
        // runs the built request. A missing account only logs, and the callback is not called.
        if (!checkAppInfo(context)){
            return;
        }

        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "selfFreezeCheck: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                // The check is done by OpenApiClient.cancelAccount for the logged-in account; on
                // success the callback receives null.
                return new OpenApiClient(context).cancelAccount(mAccount);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                // The super calls are kept before forwarding so SimpleCallback's default handling
                // still runs. This method does not override shouldShowMessage, so it keeps the
                // default message behaviour, unlike the security-lock methods below.
                super.onSuccess(result);
                if (callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(), result.getMessage());
                }
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 发起自助冻结申请
     * @param captcha  手机验证码
     * @param cancelScene  取消场景
     */
    @Override
    public void selfFreezeDo(final Context context, String captcha,int cancelScene, final EvdavanResponseCallback<String> callback) {
        // Overload with a null phone, so the full version falls back to the logged-in account's
        // phone.
        selfFreezeDo(context, null, captcha, cancelScene, callback);
    }

    /**
     * 发起自助冻结申请
     * @param phone  接收验证码的手机号
     * @param captcha  手机验证码
     * @param cancelScene  取消场景
     */
    @Override
    public void selfFreezeDo(final Context context, String phone, String captcha,int cancelScene, final EvdavanResponseCallback<String> callback) {
        if (!checkAppInfo(context)){
            return;
        }

        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "selfFreezeDo: not logged in");
            return;
        }

        // Only null is replaced with the account's phone; an empty string is sent unchanged.
        if (phone == null) {
            phone = mAccount.getPhone();
        }

        // A final copy is needed because phone is reassigned above and anonymous classes may only
        // capture effectively final locals; captcha and cancelScene are never reassigned, so they
        // are captured directly.
        final String finalPhone = phone;
        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                return new OpenApiClient(context).freezeAccount(mAccount, finalPhone, captcha,cancelScene);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                // deleteAccount runs before the callback, so the caller is notified only after the
                // local account has been removed; the callback receives the server's message
                // rather than a result object.
                CorePlatform.getInstance().deleteAccount(context);
                if (callback != null){
                    callback.onSuccess(result.getMessage());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(), result.getMessage());
                }
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 获取 pid 对应的所有在线设备
     * @param pid
     */
    @Override
    public void getOnlineDevices(final Context context,final String pid,final EvdavanResponseCallback<List<OnlineDevice>> callback) {

        // Uses ApiClient rather than OpenApiClient, with pid as a string. On success the callback
        // receives the result list exactly as the BaseResult holds it.
        if (!checkAppInfo(context)){
            return;
        }

        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "getOnlineDevices: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<List<OnlineDevice>>() {
            @Override
            public BaseResult<List<OnlineDevice>> getResponse() {
                return new ApiClient(context).getOnlineDevicesForGame(mAccount,pid);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<List<OnlineDevice>>() {
            @Override
            public void onSuccess(BaseResult<List<OnlineDevice>> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<List<OnlineDevice>> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 踢指定设备下线
     * @param deviceId
     * @param pid
     */
    @Override
    public void offLineOneDevice(final Context context,final String deviceId,final String pid,final EvdavanResponseCallback<Void> callback) {


        // Needs a logged-in account; on success the callback receives null. The default message
        // behaviour of SimpleCallback is kept here.
        if (!checkAppInfo(context)){
            return;
        }

        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "offLineOneDevice: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                // The client takes pid before deviceId, the reverse of this method's parameter
                // order.
                return new ApiClient(context).logoutDeviceForGame(mAccount,pid,deviceId);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 查询玩家安全锁
     */
    @Override
    public void queryLocksInfo(final Context context,final long uid, final EvdavanResponseCallback<SecurityLockInfo> callback) {

        // setUserId(uid) runs before the login check, so even a call made while logged out changes
        // the shared user id that later lock requests read.
        if (!checkAppInfo(context)){
            return;
        }

        ConfigManager.getInstance().setUserId(uid);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "querySecurityLockInfo: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<SecurityLockInfo>() {
            @Override
            public BaseResult<SecurityLockInfo> getResponse() {
                return new OpenApiClient(context).getSecurityLock(mAccount, uid);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<SecurityLockInfo>() {
            @Override
            public void onSuccess(BaseResult<SecurityLockInfo> result) {
                super.onSuccess(result);
                // The analytics map is built fresh on each success. lockState is added only when
                // an authorization code is present, but the checkSafeLockState event is sent on
                // every success, even when the result is null.
                HashMap<String, String> map = AccountParams.getParams(context);
                SecurityLockInfo resultInfo = result.getResult();
                if (resultInfo != null && resultInfo.getAuthorizationCode() != null){
                    // The authorization code arrives encrypted and is decrypted with the app key
                    // tail, replacing the ciphertext in the result object, so the callback sees
                    // the plain code.
                    String decryptedAuthorCode =
                            CipherUtil.decryptWithKey(resultInfo.getAuthorizationCode(), CorePlatform.getInstance().getAppKeyTail(context));
                    resultInfo.setAuthorizationCode(decryptedAuthorCode);

                    map.put("lockState", String.valueOf(resultInfo.getLockSwitch()));
                }
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "checkSafeLockState", map);
                if (callback != null) {
                    callback.onSuccess(resultInfo);
                }
            }

            @Override
            public void onFailure(BaseResult<SecurityLockInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            // Returning false here, as in the other security-lock methods, leaves message handling
            // to the callback instead of the dispatcher's default.
            @Override
            public boolean shouldShowMessage(BaseResult<SecurityLockInfo> result) {
                return false;
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 校验验证码并添加设备到安全锁信任设备列表
     *
     * @param verifyCode
     */
    @Override
    public void addAuthDeviceWithCaptcha(final Context context,final String verifyCode, final EvdavanResponseCallback<StandardTimeInfo> callback) {

        // The setSafeLockTrustedDevices event is uploaded before the login check, so it is sent
        // even when no account is logged in.
        if (!checkAppInfo(context)){
            return;
        }

        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "setSafeLockTrustedDevices", AccountParams.getParams(context));
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "addSecurityLockAuthDevice: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<StandardTimeInfo>() {
            @Override
            public BaseResult<StandardTimeInfo> getResponse() {
                // The uid comes from ConfigManager when the request runs, not from a parameter, so
                // one of the user-id writers (for example queryLocksInfo) must have run first;
                // otherwise whatever value ConfigManager already holds is sent.
                long uid = ConfigManager.getInstance().getUserId();
                return new OpenApiClient(context).verifyLockCaptcha(mAccount,uid,verifyCode);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<StandardTimeInfo>() {
            @Override
            public void onSuccess(BaseResult<StandardTimeInfo> result) {
                super.onSuccess(result);
                // The returned OtpKey is saved to AppPreferences under the account's user id
                // before the callback runs; this assumes a success result carries a
                // StandardTimeInfo.
                AppPreferences.getInstance().saveOtpKey(context, mAccount.getUserId(), result.getResult().getOtpKey());
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<StandardTimeInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<StandardTimeInfo> result) {
                return false;
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }


    /**
     * 改变安全锁设置 （开启或关闭）
     * @param lockSwitch
     */
    @Override
    public void updateUserLockSwitch(final Context context, final int lockSwitch, final EvdavanResponseCallback<Void> callback) {


        // lockSwitch is sent as given; the uid comes from ConfigManager at request time, like the
        // other lock-setting calls.
        if (!checkAppInfo(context)){
            return;
        }

        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "operateSecurityLockUserLock: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                long uid = ConfigManager.getInstance().getUserId();
                return new OpenApiClient(context).setSecurityLock(mAccount,uid,lockSwitch);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                // On success the setSafeLockState event records lockSwitch as text, so 1 becomes
                // "1". The callback then receives getResult() of a Void result, which is null.
                HashMap<String, String> map = AccountParams.getParams(context);
                map.put("lockState", String.valueOf(lockSwitch));
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "setSafeLockState", map);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<Void> result) {
                return false;
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 启用/关闭某一类安全项
     */
    @Override
    public void updateUserSubLockType(final Context context, final int subLockType, final int lockSwitch, final EvdavanResponseCallback<Void> callback) {


        // Same shape as updateUserLockSwitch but with no analytics event; subLockType and
        // lockSwitch go to setSubLock as plain ints.
        if (!checkAppInfo(context)){
            return;
        }

        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "operateSecurityLockSubLock: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                long uid = ConfigManager.getInstance().getUserId();
                return new OpenApiClient(context).setSubLock(mAccount,uid,subLockType,lockSwitch);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<Void> result) {
                return false;
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }


    /**
     * 校验当前是否为信任设备
     * @param pid
     */
    @Override
    public void validateAuthDevice(final Context context, final long pid, final EvdavanResponseCallback<Void> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // pid is written into the same ConfigManager user-id slot that queryLocksInfo fills with
        // uid, again before the login check.
        ConfigManager.getInstance().setUserId(pid);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "validateSecurityLockAuthDevice: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                // The trusted-device check is the cancelSecurityLock call on OpenApiClient for
                // this pid.
                return new OpenApiClient(context).cancelSecurityLock(mAccount,pid);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                // Both outcomes send checkSafeLockTrustedDevices: authDevice "1" on success and
                // "0" on failure, so any failure, network errors included, is recorded as not
                // trusted.
                HashMap<String, String> map = AccountParams.getParams(context);
                map.put("authDevice", "1");
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "checkSafeLockTrustedDevices", map);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                HashMap<String, String> map = AccountParams.getParams(context);
                map.put("authDevice", "0");
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "checkSafeLockTrustedDevices", map);

                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<Void> result) {
                return false;
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 重置长期授权码
     */
    @Override
    public void resetAuthorizationCode(final Context context, final EvdavanResponseCallback<SecurityAuthCodeInfo> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // The refreshLongTermCode event with operateType "reset" is uploaded before the login
        // check, so it is sent even when the request is never made.
        HashMap<String, String> map = AccountParams.getParams(context);
        map.put("operateType", "reset");
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "refreshLongTermCode", map);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "operateSecurityLockAuthCode: not logged in");
            return;
        }


        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<SecurityAuthCodeInfo>() {
            @Override
            public BaseResult<SecurityAuthCodeInfo> getResponse() {
                long uid = ConfigManager.getInstance().getUserId();
                // The "reset" operation sends null for both lock-type arguments; only
                // modifyAuthorizationCodeWithLockType fills them.
                return new OpenApiClient(context).getSecurityAuthCode(mAccount,uid,"reset",null,null);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<SecurityAuthCodeInfo>() {
            @Override
            public void onSuccess(BaseResult<SecurityAuthCodeInfo> result) {
                super.onSuccess(result);
                // Decryption happens only inside the callback null check, so with a null callback
                // the result is left encrypted and simply dropped.
                if (callback != null) {
                    SecurityAuthCodeInfo resultInfo = result.getResult();
                    if (resultInfo != null && resultInfo.getAuthorizationCode() != null) {
                        String decryptedAuthorCode =
                                CipherUtil.decryptWithKey(resultInfo.getAuthorizationCode(), CorePlatform.getInstance().getAppKeyTail(context));
                        resultInfo.setAuthorizationCode(decryptedAuthorCode);
                    }
                    callback.onSuccess(resultInfo);
                }

            }

            @Override
            public void onFailure(BaseResult<SecurityAuthCodeInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<SecurityAuthCodeInfo> result) {
                return false;
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 关闭授权码功能
     */
    @Override
    public void closeAuthorizationCode(final Context context, final EvdavanResponseCallback<SecurityAuthCodeInfo> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // Same flow as resetAuthorizationCode with operateType "close", including the event sent
        // before the login check.
        HashMap<String, String> map = AccountParams.getParams(context);
        map.put("operateType", "close");
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "refreshLongTermCode", map);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "operateSecurityLockAuthCode: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<SecurityAuthCodeInfo>() {
            @Override
            public BaseResult<SecurityAuthCodeInfo> getResponse() {
                long uid = ConfigManager.getInstance().getUserId();
                // The "close" operation also sends null for both lock-type arguments.
                return new OpenApiClient(context).getSecurityAuthCode(mAccount,uid,"close",null,null);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<SecurityAuthCodeInfo>() {
            @Override
            public void onSuccess(BaseResult<SecurityAuthCodeInfo> result) {
                super.onSuccess(result);

                if (callback != null) {
                    SecurityAuthCodeInfo resultInfo = result.getResult();
                    if (resultInfo != null && resultInfo.getAuthorizationCode() != null) {
                        String decryptedAuthorCode =
                                CipherUtil.decryptWithKey(resultInfo.getAuthorizationCode(),CorePlatform.getInstance().getAppKeyTail(context));
                        resultInfo.setAuthorizationCode(decryptedAuthorCode);
                    }
                    callback.onSuccess(resultInfo);
                }

            }

            @Override
            public void onFailure(BaseResult<SecurityAuthCodeInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<SecurityAuthCodeInfo> result) {
                return false;
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 更新指定安全项的授权码
     */
    @Override
    public void modifyAuthorizationCodeWithLockType(final Context context, final int lockType, final int subLockType, final EvdavanResponseCallback<SecurityAuthCodeInfo> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // Same flow as resetAuthorizationCode with operateType "modify", which is the only variant
        // that names lock types.
        HashMap<String, String> map = AccountParams.getParams(context);
        map.put("operateType", "modify");
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "refreshLongTermCode", map);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "operateSecurityLockAuthCode: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<SecurityAuthCodeInfo>() {
            @Override
            public BaseResult<SecurityAuthCodeInfo> getResponse() {
                long uid = ConfigManager.getInstance().getUserId();
                // Both lock types are sent as decimal strings, so lockType 3 and subLockType 1
                // become "3" and "1".
                return new OpenApiClient(context).getSecurityAuthCode(mAccount,uid,"modify",String.valueOf(lockType),String.valueOf(subLockType));
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<SecurityAuthCodeInfo>() {
            @Override
            public void onSuccess(BaseResult<SecurityAuthCodeInfo> result) {
                super.onSuccess(result);
                if (callback != null) {
                    SecurityAuthCodeInfo resultInfo = result.getResult();
                    if (resultInfo != null && resultInfo.getAuthorizationCode() != null) {
                        String decryptedAuthorCode =
                                CipherUtil.decryptWithKey(resultInfo.getAuthorizationCode(),CorePlatform.getInstance().getAppKeyTail(context));
                        resultInfo.setAuthorizationCode(decryptedAuthorCode);
                    }
                    callback.onSuccess(resultInfo);
                }

            }

            @Override
            public void onFailure(BaseResult<SecurityAuthCodeInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<SecurityAuthCodeInfo> result) {
                return false;
            }

        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 初始化一键解锁码
     */
    @Override
    public void initLockOneKeyCode(Context context, EvdavanResponseCallback<Void> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // Needs a logged-in account; a missing one only logs and the callback is not called.
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "querySecurityLockOneKeyCode: not logged in");
            return;
        }
        // Role name and server name are read from CustomerServiceInfo when this method is called,
        // not when the request runs. The server name is sent as the contact argument of
        // reportRole.
        final String roleName  = CustomerServiceInfo.getInstance().getRoleName();
        final String contact  = CustomerServiceInfo.getInstance().getServerName();
        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {
                return new OpenApiClient(context).reportRole(mAccount, roleName, contact);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<Void> result) {
                return false;
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 查询是否有一键解锁请求
     */
    @Override
    public void queryCodeUnlockRequest(Context context, final long uid, final EvdavanResponseCallback<OneKeyCodeInfo> callback) {


        if (!checkAppInfo(context)){
            return;
        }
        // Writes uid into ConfigManager's shared user id before the login check, like
        // queryLocksInfo.
        ConfigManager.getInstance().setUserId(uid);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "querySecurityLockOneKeyCode: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<OneKeyCodeInfo>() {
            @Override
            public BaseResult<OneKeyCodeInfo> getResponse() {
                return new OpenApiClient(context).getOneKeyCode(mAccount,uid);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<OneKeyCodeInfo>() {
            @Override
            public void onSuccess(BaseResult<OneKeyCodeInfo> result) {
                super.onSuccess(result);
                if (callback != null) {
                    OneKeyCodeInfo resultInfo = result.getResult();
                    // The one-key unlock code is decrypted with the app key tail only when
                    // present; other fields of the result pass through untouched.
                    if (resultInfo != null && resultInfo.getOneKeyUnlockCode() != null) {
                        String decryptedAuthorCode =
                                CipherUtil.decryptWithKey(resultInfo.getOneKeyUnlockCode(), CorePlatform.getInstance().getAppKeyTail(context));
                        resultInfo.setOneKeyUnlockCode(decryptedAuthorCode);
                    }
                    callback.onSuccess(resultInfo);

                }
            }

            @Override
            public void onFailure(BaseResult<OneKeyCodeInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<OneKeyCodeInfo> result) {
                return false;
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 获取服务器时间戳和 token secret（OtpKey）
     * @param pid
     */
    @Override
    public void fetchStandardTimestamp(Context context, final long pid, final EvdavanResponseCallback<StandardTimeInfo> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // Both the account read and setUserId(pid) happen before the null check, so the shared
        // user id changes even when logged out. fetchUnlockDynamicCode also calls this method when
        // it has no usable cached key.
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        ConfigManager.getInstance().setUserId(pid);
        if (mAccount == null) {
            LogUtil2.e(TAG, "querySecurityLockStandardTime: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<StandardTimeInfo>() {
            @Override
            public BaseResult<StandardTimeInfo> getResponse() {
                return new OpenApiClient(context).getStandardTimeInfo(mAccount,pid);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<StandardTimeInfo>() {
            @Override
            public void onSuccess(BaseResult<StandardTimeInfo> result) {
                super.onSuccess(result);
                // The OtpKey is saved to AppPreferences; this store is separate from the
                // ConfigManager key cache that fetchUnlockDynamicCode reads.
                AppPreferences.getInstance().saveOtpKey(context, mAccount.getUserId(), result.getResult().getOtpKey());
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<StandardTimeInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

        });
        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 解锁
     * @param pid
     * @param unlockCode 解锁码
     * @param unlockType  解锁方式，2 为一键解锁
     * @param authorizationCode  长期授权码
     */
    @Override
    public void unlockWithMethod(final Context context, final long pid,final String unlockCode, final int unlockType, final String authorizationCode, final EvdavanResponseCallback<UnlockInfo> callback) {

        if (!checkAppInfo(context)){
            return;
        }
        // Only unlockType 2 sends the oneClickUnlock event, and it is sent before the login check.
        if (unlockType == 2) {
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "oneClickUnlock", AccountParams.getParams(context));
        }
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "unlockSecurityLock: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<UnlockInfo>() {
            @Override
            public BaseResult<UnlockInfo> getResponse() {

                // pid is sent as given here, not taken from ConfigManager's user id.
                return new OpenApiClient(context).unlockSecurity(mAccount,pid,unlockCode,unlockType,authorizationCode);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<UnlockInfo>() {
            @Override
            public void onSuccess(BaseResult<UnlockInfo> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<UnlockInfo> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<UnlockInfo> result) {
                return false;
            }
        });
        RequestDispatcher.getInstance().execute(context, builder.build());

    }

    /**
     * 拒绝一键解锁请求
     *
     * @param pid
     * @param unlockCode
     */
    @Override
    public void refuseUnlockOneKey(final Context context, final long pid, final String unlockCode, final EvdavanResponseCallback<Void> callback) {


        if (!checkAppInfo(context)){
            return;
        }
        // The oneClickUnlockRefuse event is sent before the login check; the refusal itself is the
        // unlockWithCode call with pid and the code.
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "oneClickUnlockRefuse", AccountParams.getParams(context));
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "refuseOneKeyUnlock: not logged in");
            return;
        }

        ApiRequest.Builder builder = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider<Void>() {
            @Override
            public BaseResult<Void> getResponse() {

                return new OpenApiClient(context).unlockWithCode(mAccount,pid,unlockCode);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> result) {
                super.onSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> result) {
                super.onFailure(result);
                if (callback != null) {
                    callback.onFail(result.getCode(),result.getMessage());
                }
            }

            @Override
            public boolean shouldShowMessage(BaseResult<Void> result) {
                return false;
            }
        });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

    /**
     * 获取短期授权码
     * @param pid
     * @param standardTime 服务器标准时间
     */
    @Override
    public void fetchUnlockDynamicCode(final Context context, final long pid, final long standardTime, final EvdavanResponseCallback<String> responseCallback) {

        if (!checkAppInfo(context)) {
            return;
        }
        // The getShortTermCode event is uploaded before the login and app-key checks, so it is
        // sent even when the method then returns or throws.
        HashMap<String ,String > map = AccountParams.getParams(context);
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "getShortTermCode", map);
        final Account mAccount = CorePlatform.getInstance().getAccount(context);
        if (mAccount == null) {
            LogUtil2.e(TAG, "fetchUnlockDynamicCode: not logged in");
            return;
        }
        // Looks up the encrypted TOTP key cached in ConfigManager for this user id; an absent key
        // leads to a server fetch below.
        String otpKey = ConfigManager.getInstance().getCachedKey(context, mAccount.getUserId());
        LogUtil2.debug(TAG, "fetchUnlockDynamicCode: otpKey cached = " + !TextUtils.isEmpty(otpKey));
        final String appKey = CorePlatform.getInstance().getAppKey(context);
        // An app key that is null, empty or shorter than 16 characters throws
        // IllegalArgumentException at once, not through the callback.
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        // The seed is the last 16 characters: for a 32-character key that is positions 16 to 31,
        // and a key of exactly 16 characters is used whole. The same seed decrypts both the cached
        // key and a freshly fetched one.
        final String seed = appKey.substring(appKey.length() - 16);
        String decryptedTotpKey = null;
        if (!TextUtils.isEmpty(otpKey)) {
            decryptedTotpKey = CipherUtil.decryptWithKey(otpKey, seed);
        }
        // Falls back to the server when there is no cached key or the decryption gives null or an
        // empty string.
        if (TextUtils.isEmpty(decryptedTotpKey)) {
            fetchStandardTimestamp(context, pid, new EvdavanResponseCallback<StandardTimeInfo>() {
                @Override
                public void onSuccess(StandardTimeInfo standardTimeInfo) {

                    // Caching and code generation happen only when responseCallback is non-null;
                    // with a null callback the fetched key is not cached in ConfigManager, though
                    // fetchStandardTimestamp has still saved it to AppPreferences.
                    if (responseCallback != null) {
                        String encryptedTotpKey = standardTimeInfo.getOtpKey();
                        ConfigManager.getInstance().cacheKey(mAccount.getUserId(), encryptedTotpKey);
                        String decryptedTotpKey = CipherUtil.decryptWithKey(encryptedTotpKey, seed);
                        initTotp(decryptedTotpKey);
                        // The code is computed from the caller's standardTime, not from any time
                        // in the fetched StandardTimeInfo.
                        responseCallback.onSuccess(atTotp(standardTime));
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if (responseCallback != null) {
                        responseCallback.onFail(errorCode, errorMessage);
                    }
                }
            });
        } else {
            if (responseCallback != null) {
                // Cached-key path: reuses the generator if the key is unchanged and returns the
                // code for standardTime without any request.
                initTotp(decryptedTotpKey);
                responseCallback.onSuccess(atTotp(standardTime));
            }
        }

    }

    /**
     * 生成 6 位TOTP 密钥
     */
    private Pair<String, TotpGenerator> mTotpPair;

    /**
     * Rebuilds the generator only when there is none yet or the key string differs from the cached
     * one, so repeated calls with the same key reuse it. The generator uses the key string's bytes
     * in the default charset, 6 digits, SHA-256 and a 30-second period.
     */
    private void initTotp(final String totpKey) {
        if (mTotpPair == null || !mTotpPair.first.equals(totpKey)) {
            TotpGenerator totpGenerator = new TotpGenerator.Builder(totpKey.getBytes())
                    .configure(new TotpGenerator.Builder.ConfigCallback() {
                        @Override
                        public void configure(TotpConfig config) {
                            config.setDigits(6);
                            config.setAlgorithm(HashAlgorithm.SHA256);
                        }
                    })
                    .setPeriod(30L)
                    .build();
            mTotpPair = new Pair<String, TotpGenerator>(totpKey, totpGenerator);

        }
    }

    /**
     * Requires initTotp to have run first, since it reads mTotpPair directly; the same key and
     * timestamp always give the same code.
     */
    private String atTotp(long timestamp) {
        String result = mTotpPair.second.generate(timestamp);
        Log.e("LiteCommon","interval = "+ timestamp);
        return result;
    }

    /**
     * 云盾认证-发送验证码
     * @param pid
     */
    @Override
    public void secureAuthSendPhoneCaptcha(final Context context, final  long pid, final EvdavanResponseCallback<Object> callback){

        // Forwards pid to verifyCurrentUid, which sends the captcha, and adapts its
        // RequestCallback to the caller's callback with no login check of its own.
        if (!checkAppInfo(context)) {
            return;
        }
        CellphoneAuthTasks.verifyCurrentUid(context,pid,true,new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }


    /**
     * 云盾认证-验证验证码
     * @param pid
     */
    @Override
    public void  secureAuthCheckPhoneCaptcha(final Context context, long pid, String captcha,
                                             final EvdavanResponseCallback<Object> callback){

        if (!checkAppInfo(context)) {
            return;
        }
        // Goes ahead only when LoginManager holds a temporary account whose user id equals pid,
        // meaning a security-auth flow for that user is in progress.
        AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        if (accountTemp != null && accountTemp.getUserId() == pid) {
            // The handler needs an Activity; with any other Context nothing happens and the
            // callback is never called.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The handler runs with progress hidden and cancelling allowed, then finishes the
                // session login with the captcha.
                TortatixLoginHandler loginHandler = new TortatixLoginHandler(activity);
                loginHandler.setShowProgress(false);
                loginHandler.setAllowCancel(true);
                loginHandler.loginBySession(activity, captcha, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.onFail(code, message);
                        }
                    }
                });
            }
        } else {
            LogUtil2.e(TAG, "secureAuthCheckPhoneCaptcha: accountTemp is null or userId not equal");
            if (callback != null) {
                // A missing or different temporary account is reported as onFail with code 1.
                callback.onFail(1, "无当前UId的安全认证流程");
            }
        }

    }


    /**
     * 云盾认证-服务端活体验证
     * @param pid
     */
    @Override
    public void  secureAuthValidateFaceDetect(final Context context, long pid, String token,
                                             final EvdavanResponseCallback<Object> callback){

        if (!checkAppInfo(context)) {
            return;
        }

        // Same temporary-account rule as secureAuthCheckPhoneCaptcha, but here any Context is
        // accepted because FasVerifyLoginTask takes the context directly.
        AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        if (accountTemp != null && accountTemp.getUserId() == pid) {
            FasVerifyLoginTask fasVerifyLoginTask = new FasVerifyLoginTask();
            fasVerifyLoginTask.setListener(new FasVerifyLoginTask.FasVerifyListener() {
                // Success reports null rather than the verified Account, and cancellation is
                // reported as onFail(-1001, "user cancel").
                @Override
                public void onSuccess(Account account) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (callback != null) {
                        callback.onFail(errorCode, message);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onFail(-1001, "user cancel");
                    }
                }
            });
            // The listener must be set before startFacialVerify, or its outcome would not reach
            // the callback; the trailing false is passed as given.
            fasVerifyLoginTask.startFacialVerify(context, pid ,token,false);
        } else {
            LogUtil2.e(TAG, "secureAuthCheckPhoneCaptcha: accountTemp is null or userId not equal");
            if (callback != null) {
                callback.onFail(1, "无当前UId的安全认证流程");
            }
        }
    }


    /**
     * Gate used by most server-facing methods: when CorePlatform cannot make sure game info is
     * ready, it shows the lib_init_app_error string as a toast and returns false. Callers then
     * return without calling their callbacks.
     */
    private boolean checkAppInfo(Context context){
        if(!CorePlatform.getInstance().ensureGameInfo(context)){
            ToastUtil2.show(context,CommonParams.getString(context, "lib_init_app_error"));
            return false;
        }else{
            return true;
        }
    }
}
