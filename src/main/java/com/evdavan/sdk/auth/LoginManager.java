/*
 * Runs the SDK's login flows on one shared singleton. Each credential login sends a single
 * OpenApiClient request and passes the answer through handleLoginResult. That method saves the
 * account on code 0 and keeps an AccountTemp for codes 12102, 12104 and 12108; loginWithSavedTemp
 * later reads that AccountTemp, so it depends on an earlier result having set one. Token re-login
 * (loginWithToken, autoLoginAccount) removes the account or logs out when the server rejects the
 * token. Other methods open login screens chosen by CorePlatform's last response code, start
 * one-click login, pass the current account on to CorePlatform, upload login success and failure
 * events, and keep the real-name config in its own preferences file.
 */
package com.evdavan.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.bean.RealNameConfig;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.lite.LiteLoginManager;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.ui.login.ActivityStartAccount;
import com.evdavan.sdk.ui.login.LocalLoginFragment;
import com.evdavan.sdk.ui.login.handler.LoginResultListener;
import com.evdavan.sdk.ui.login.handler.OneFastLoginHandler;
import com.evdavan.sdk.ui.login.handler.PlainCallback;
import com.evdavan.sdk.util.AccountHelper;
import com.evdavan.sdk.util.ClickUtil;
import com.evdavan.sdk.util.DateUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.pay.util.DfgaPlatformWrapper;

import java.util.HashMap;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    /**
     * Receives every code passed to notifyIdentificationFinished.
     */
    private EvdavanPlatform.OnIdentificationStateListener identificationStateListener;
    /**
     * Notified only when the finishing code is 0.
     */
    private EvdavanPlatform.OnIdentificationListener identificationListener;
    /**
     * Written by handleLoginResult and loginWithTicket and read by loginWithSavedTemp. Nothing
     * here clears it, so it holds the last value stored until overwritten.
     */
    private AccountTemp accountTemp;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void setIdentificationStateListener(EvdavanPlatform.OnIdentificationStateListener listener) {
        identificationStateListener = listener;
    }

    public void setIdentificationListener(EvdavanPlatform.OnIdentificationListener listener) {
        identificationListener = listener;
    }

    /**
     * The state listener gets every code, while the plain listener fires only for code 0. Every
     * other case logs the same debug line, including a non-zero code while that listener is set;
     * for example, code 3 logs it.
     */
    public void notifyIdentificationFinished(int loginCode) {
        if (identificationStateListener != null) {
            identificationStateListener.onIdentificationFinished(loginCode);
        }
        if (identificationListener != null && loginCode == 0) {
            identificationListener.identificationFinished();
        } else {
            LogUtil2.debug("LoginManager", "identificationFinished is null!");
        }
    }

    public void setAccountTemp(AccountTemp accountTemp) {
        this.accountTemp = accountTemp;
    }

    public AccountTemp getAccountTemp() {
        return accountTemp;
    }

    /**
     * Validates a stored token by calling getUserOsInfo. Code 10091 removes that user's account
     * through EventManager. Any other non-zero code uploads an "autoLoginTokenError" event and
     * logs out. Code 0 changes nothing. The result is returned unchanged in every case, so callers
     * must check the code themselves.
     */
    public BaseResult<PrivacyInfo> loginWithToken(Context context, long userId, String accessToken) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        BaseResult<PrivacyInfo> privacyResult = openApiClient.getUserOsInfo(String.valueOf(userId), accessToken);
        int code = privacyResult.getCode();
        if (code == 10091) {
            EventManager.getInstance().removeAccount(context, userId);
        } else if (code != 0) {
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "autoLoginTokenError", CommonParams.getCommonParams(context));
            EventManager.getInstance().logout(context, null);
        }
        return privacyResult;
    }

    /**
     * Returns the failed result right away if the token check failed. On success the account comes
     * from the server when fromRemote is true, otherwise from the local AccountDao. If an account
     * is found, its last login time is set to now and it is saved. The return value is still the
     * token check result, so a missing account does not turn success into failure.
     */
    public BaseResult<PrivacyInfo> autoLoginAccount(Context context, long userId, String token, boolean fromRemote) {
        BaseResult<PrivacyInfo> privacyResult = loginWithToken(context, userId, token);
        if (privacyResult.getCode() != 0) {
            return privacyResult;
        }

        Account account = fromRemote ? fetchAccountInfo(context, userId, token, privacyResult) : AccountDao.getInstance(context).queryAccount(userId);
        if (account != null) {
            account.setLastLoginTime(DateUtils.formatTime(System.currentTimeMillis()));
            EventManager.getInstance().saveAccount(context, account);
        }
        return privacyResult;
    }

    /**
     * Returns null when loginByToken fails or carries no account. When the account still needs a
     * bound mobile, it is set on the PrivacyInfo from privacyResult, or on a new one when that is
     * null.
     */
    private Account fetchAccountInfo(Context context, long userId, String token, BaseResult<PrivacyInfo> privacyResult) {
        ApiClient apiClient = new ApiClient(context);
        BaseResult<Account> result = apiClient.loginByToken(String.valueOf(userId), token);
        if (result.getCode() != 0) {
            return null;
        }

        Account account = result.getResult();
        if (account == null) {
            return null;
        }

        if (account.isNeedBindMobile()) {
            PrivacyInfo privacyInfo = privacyResult.getResult();
            if (privacyInfo == null) {
                privacyInfo = new PrivacyInfo();
            }
            privacyInfo.setAccount(account);
        }

        return account;
    }

    /**
     * Like the other one-line login methods below, this builds a fresh OpenApiClient, sends one
     * request with its arguments and returns what handleLoginResult gives back, so saving and
     * AccountTemp handling are the same for all of them.
     */
    public BaseResult<Account> loginByAccount(final Context context, String account, String password) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.loginByPassword(account, password));
    }

    public BaseResult<Account> loginByMobile(Context context, String phone, String code) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.verifyAccessToken(phone, code));
    }

    public BaseResult<Account> loginByTicket(Context context, String ticket) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.loginByWeixin(ticket));
    }

    public BaseResult<Account> loginByOtherCredentials(Context context, String code, String password) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.loginByAccessToken(code, password));
    }

    public BaseResult<Account> loginByThirdParty(Context context, String platformName, String userName, String accessToken) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.resetPasswordByEmail(platformName, userName, accessToken));
    }

    public BaseResult<Account> loginByPlatformToken(Context context, String platformName, String userName, String token, int platformCode) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.loginByCellphone(userName, platformName, token, platformCode));
    }

    /**
     * Adds one case on top of handleLoginResult. Code 12107, which handleLoginResult only logs,
     * stores an AccountTemp with the user id, ticket and oversea flag plus phone and id number.
     * handledResult is the same object as result, so the account read here is the one the server
     * sent. A null account leaves the previous AccountTemp in place.
     */
    public BaseResult<Account> loginWithTicket(Context context, String ticket, long pwdValidTime) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        BaseResult<Account> result = openApiClient.loginByThirdCode(ticket, pwdValidTime);
        BaseResult<Account> handledResult = handleLoginResult(context, result);
        if (handledResult.getCode() == 12107) {
            Account account = result.getResult();
            if (account != null) {
                AccountTemp accountTemp = new AccountTemp(account.getUserId(), account.getTicket(), account.isOversea());
                accountTemp.setPhone(account.getPhone());
                accountTemp.setIdNumber(account.getIdNumber());
                setAccountTemp(accountTemp);
            }
        }
        return handledResult;
    }

    public BaseResult<Account> loginByCodeType(Context context, String code, int type) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.loginByThirdType(code, type));
    }

    public BaseResult<Account> loginByMobileCode(Context context, String mobileCode, String cellphone) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        return handleLoginResult(context, openApiClient.loginByKid(mobileCode, cellphone));
    }

    /**
     * Sends the user id and ticket kept from an earlier result together with the new token.
     * accountTemp is read without a null check, so a handleLoginResult or loginWithTicket call
     * must have set it first.
     */
    public BaseResult<Account> loginWithSavedTemp(Context context, String token) {
        OpenApiClient openApiClient = new OpenApiClient(context);
        BaseResult<Account> result = openApiClient.verifyTicketCaptcha(accountTemp.getUserId(), accountTemp.getTicket(), token);
        return handleLoginResult(context, result);
    }

    /**
     * 登录成功时保存账号;需要后续步骤的返回码则保存临时账号
     */
    public BaseResult<Account> handleLoginResult(Context context, BaseResult<Account> result) {
        // The result is returned exactly as received; the method acts only through side effects.
        int code = result.getCode();
        switch (code) {
            // Code 0 reads the account without a null check. A new registration is reported first.
            // The account is then saved with the current time, unless it still needs a bound
            // mobile, in which case it is not saved here.
            case 0:
                Account account = result.getResult();
                if (account.isNewLogin()) {
                    CorePlatform.getInstance().notifyRegisterSucceeded(context, account.getPlatform(), true, account);
                }
                if (!account.isNeedBindMobile()) {
                    account.setLastLoginTime(DateUtils.formatTime(System.currentTimeMillis()));
                    EventManager.getInstance().saveAccount(context, account);
                }
                break;
            // Both codes keep the account's normal ticket. For example, code 12104 for user 7
            // stores AccountTemp(7, ticket, oversea flag). A null account keeps the previous
            // AccountTemp.
            case 12102:
            case 12104:
                account = result.getResult();
                if (account != null) {
                    AccountTemp accountTemp = new AccountTemp(account.getUserId(), account.getTicket(), account.isOversea());
                    setAccountTemp(accountTemp);
                }
                break;
            // Same as the case above, but keeps the third-login ticket instead of the normal
            // ticket.
            case 12108:
                account = result.getResult();
                if (account != null) {
                    AccountTemp accountTemp = new AccountTemp(account.getUserId(), account.getThirdLoginTicket(), account.isOversea());
                    setAccountTemp(accountTemp);
                }
                break;
            // Every other code, 12107 included, is only logged as a warning.
            default:
                LogUtil2.warn(LoginManager.class.getSimpleName(), "onAfterLogin code" + code);
                break;
        }
        return result;
    }

    /**
     * Equivalent to startLoginPage with cleanSession set to true.
     */
    public void startLoginUi(Context context) {
        startLoginPage(context, true);
    }

    /**
     * The screen shown depends on the last response code dispatched by CorePlatform. Codes other
     * than 0, 1 and 4 open nothing.
     */
    public void startLoginPage(Context context, boolean cleanSession) {
        // Example: code 1 opens ActivityLogin on LocalLoginFragment. Code 4 starts lite login only
        // when the context is an Activity and CorePlatform has a third platform; otherwise nothing
        // happens.
        int lastDispatchedCode = CorePlatform.getInstance().getLastResponseCode();
        Activity activity = null;
        switch (lastDispatchedCode) {
            case 0:
                ActivityStartAccount.start(context, cleanSession);
                break;
            case 1:
                ActivityLogin.start(context, LocalLoginFragment.class);
                break;
            case 4:
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (CorePlatform.getInstance().getThirdPlatform() != null && activity != null) {
                    LiteLoginManager.getInstance().login(activity, CorePlatform.getInstance().getThirdPlatform(), false);
                }
                break;
        }
    }

    public void startOneClickLogin(final Activity activity, boolean fastSdk, final int aliasStatusCode, final PlainCallback callback) {

        // A click inside ClickUtil's fast-click window returns with no event and no UI.
        if (ClickUtil.isFastClick()) {
            return;
        }

        OneFastLoginHandler oneFastLoginHandler = new OneFastLoginHandler(aliasStatusCode, fastSdk);
        // Success and failure each upload their own monitor event, but callback.onComplete runs
        // only on failure, so callers are not notified of a successful login here.
        oneFastLoginHandler.setResultListener(new LoginResultListener() {
            @Override
            public void onLoginResult(boolean isSuccess) {
                HashMap<String, String> params = AccountParams.getMonitorParams(activity);
                if (isSuccess) {
                    DfgaPlatformWrapper.getInstance().uploadEvent2(activity, "monitorOneClickLoginSuccess", params);
                } else {
                    DfgaPlatformWrapper.getInstance().uploadEvent2(activity, "monitorOneClickLoginFail", params);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onBackPressed() {
                // Back counts as a login cancel only when aliasStatusCode is 0.
                if (aliasStatusCode == 0) {
                    CorePlatform.getInstance().monitorLoginCancel();
                }
            }
        });
        HashMap<String, String> params = AccountParams.getMonitorParams(activity);
        // The start event is uploaded before the handler is attached and started, so it always
        // comes before the result events.
        DfgaPlatformWrapper.getInstance().uploadEvent2(activity, "monitorOneClickLoginStart", params);
        oneFastLoginHandler.attach(activity);
        oneFastLoginHandler.start();
    }

    /**
     * Does nothing without a current account; otherwise reruns CorePlatform's login-success
     * handling for it.
     */
    public void refreshAccount(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            return;
        }
        CorePlatform.getInstance().onLoginSuccess(context, account);
    }

    /**
     * Does nothing without a current account; flag is passed to CorePlatform along with it.
     */
    public void uploadAccountInfo(Context context, String flag) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            return;
        }
        CorePlatform.getInstance().onLoginSuccessWithTip(context, account, flag);
    }

    /**
     * Does nothing without a current account; otherwise hands it to CorePlatform's account-change
     * handling.
     */
    public void switchAccount(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            return;
        }
        CorePlatform.getInstance().onChangeAccount(context, account);
    }

    public void startIdentityFlow(Context context) {
        CorePlatform.getInstance().dispatchLoginCode(context, 8);
    }

    /**
     * A null context or no current account returns without work. Otherwise clearOldNotice is
     * passed on as the needUpdate flag of AccountHelper.handleAccount.
     */
    public void updateAccountLogin(Context context, boolean clearOldNotice) {
        if (context == null) {
            return;
        }
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            return;
        }
        dispatchAccount(context, account, clearOldNotice);
    }

    private void dispatchAccount(Context context, Account account, boolean needUpdate) {
        AccountHelper.handleAccount(context, account, needUpdate);
    }

    /**
     * Builds the account string from the current account and uploads a "loginSuccessSDK" event
     * through trackLoginSuccess.
     */
    public void reportLoginSuccess(Context context, String accountType) {
        Account account = CorePlatform.getInstance().getAccount(context);
        String accountData = AccountParams.getAccountData(account);
        trackLoginSuccess(context, accountData, accountType);
    }

    /**
     * 登入监控
     */
    public void trackLoginSuccess(Context context, String accountData, String accountType) {
        // Adds the login type and account data to the common params. One-click logins also record
        // the phone operator name.
        HashMap<String, String> customParams = CommonParams.getCommonParams(context);
        customParams.put("type", accountType);
        customParams.put(CommonParams.KEY_ACCOUNT, accountData);
        if (CommonParams.TYPE_ONE_CLICK_LOGIN.equals(accountType)) {
            String operatorName = OneFastLoginHandler.getOperatorName(context);
            customParams.put("operator", operatorName);
        }
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "loginSuccessSDK", customParams);
    }

    /**
     * 登入监控
     */
    public void trackLoginFailure(Context context, String accountData, String accountType, BaseResult<?> response) {
        // The reason is null when there is no response, "network error" for code -1, and otherwise
        // the server message. For example, code -1 carrying the message "timeout" still reports
        // "network error".
        final String errMsg = response != null ?
                (response.getCode() == -1 ? "network error" : response.getMessage()) : null;
        trackLoginFailureDetail(context, accountData, accountType, errMsg);
    }

    /***
     * 登入监控
     * 可穿入详细的失败原因
     */
    public void trackLoginFailureDetail(Context context, String accountData, String loginType, String errMsg) {
        // Same parameters as trackLoginSuccess plus the reason, uploaded as "loginFailSDK". A null
        // reason is put into the map as is.
        HashMap<String, String> customParams = CommonParams.getCommonParams(context);
        customParams.put("type", loginType);
        customParams.put(CommonParams.KEY_ACCOUNT, accountData);
        customParams.put(CommonParams.KEY_REASON, errMsg);
        if (CommonParams.TYPE_ONE_CLICK_LOGIN.equals(loginType)) {
            String operatorName = OneFastLoginHandler.getOperatorName(context);
            customParams.put("operator", operatorName);
        }

        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "loginFailSDK", customParams);
    }

    /**
     * Writes tips and status to the "lib_real_name_configs" file in two separate commits.
     * realNameConfig is used without a null check. A null tips string removes the tips entry, so
     * loadRealNameConfig falls back to its default text.
     */
    public void saveRealNameConfig(Context context, RealNameConfig realNameConfig) {
        LogUtil2.debug("cacheRealNameConfig", "thread:" + Thread.currentThread().getName()
                + "; realNameCOnfig=" + realNameConfig);
        SharedPreferences sp = context.getSharedPreferences("lib_real_name_configs", Context.MODE_PRIVATE);
        sp.edit().putString("tips", realNameConfig.getRealNameTips()).commit();
        sp.edit().putInt("status", realNameConfig.getRealNameStatus()).commit();
    }

    /**
     * Always returns a new object. When nothing was saved, status defaults to 0 and tips to the
     * text CommonParams.getString returns for "lib_un_enforce_realname_default_tips".
     */
    public RealNameConfig loadRealNameConfig(Context context) {
        RealNameConfig realNameConfig = new RealNameConfig();
        SharedPreferences sp = context.getSharedPreferences("lib_real_name_configs", Context.MODE_PRIVATE);
        int realNameStatus = sp.getInt("status", 0);
        realNameConfig.setRealNameStatus(realNameStatus);

        String defaultTips = CommonParams.getString(context, "lib_un_enforce_realname_default_tips");
        String realNameTips = sp.getString("tips", defaultTips);
        realNameConfig.setRealNameTips(realNameTips);

        return realNameConfig;
    }

    /**
     * A single no-argument boolean test, so it can be supplied as a lambda.
     */
    public interface Condition {
        boolean check();
    }

}
