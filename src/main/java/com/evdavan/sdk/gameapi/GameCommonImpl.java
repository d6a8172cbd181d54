/*
 * Implements the game-facing account API on top of the CorePlatform singleton, which holds the
 * current account, login listener, game info and token that the methods here read and change. A
 * login loads the app config first and goes on whether or not the load succeeds. It then checks
 * game info and either runs a background token login for the stored account or opens the login
 * screens. The auto-login result starts the floating window, or in cloud game mode clears the
 * session. Features such as payment, person center, phone binding, real-name checks, QR scanning
 * and passport binding check for a logged-in account, and several also for game info, before they
 * act. setRoleAndServer fills the role and server data that customer service and payment read
 * later.
 */
package com.evdavan.sdk.gameapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.bean.PayAccount;
import com.evdavan.pay.http.AsyncTaskCompat;
import com.evdavan.pay.listener.LogoutListener;
import com.evdavan.pay.listener.PayResultListener;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.auth.UserAuthManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ActivityWmPassport;
import com.evdavan.sdk.bean.AppConfig;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.bean.QrScanResult;
import com.evdavan.sdk.bean.UserAuthInfo;
import com.evdavan.sdk.bean.UserAuthResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.floatwindow.FloatServiceManager;
import com.evdavan.sdk.floatwindow.FloatView;
import com.evdavan.sdk.lite.LiteLoginManager;
import com.evdavan.sdk.lite.params.AuthIdentityType;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.UrlConfig;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.auth.UserRequests;
import com.evdavan.sdk.ui.game.GameSupportWebviewFragment;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.ui.login.EmailLoginFragment;
import com.evdavan.sdk.ui.login.NativeLoginFragment;
import com.evdavan.sdk.ui.login.task.AccountRefresher;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.evdavan.sdk.ui.scanCode.PcLoginConfirmFragment;
import com.evdavan.sdk.ui.scanCode.ScanCodeActivity;
import com.evdavan.sdk.ui.scanCode.mobile.MobileScanTask;
import com.evdavan.sdk.ui.setting.AccountManagerFragment;
import com.evdavan.sdk.ui.setting.ActivityPersonCenter;
import com.evdavan.sdk.ui.setting.BindTortatixFragment;
import com.evdavan.sdk.ui.setting.CheckIdentificationFragment;
import com.evdavan.sdk.ui.setting.PersonHomeFragment;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.ui.setting.account.EvdavanConfigManager;
import com.evdavan.sdk.ui.setting.account.SendAuthCodeTask;
import com.evdavan.sdk.ui.setting.account.WmPassportTasks;
import com.evdavan.sdk.util.ClickUtil;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.PermissionUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.util.HashMap;

/**
 * Account entry point used by the game: each public call here checks login and game-info state
 * through CorePlatform before it opens UI, starts a task or calls back a listener.
 */
public class GameCommonImpl implements AccountApi {

    /**
     * Carries the auto-login choice from loginForGame across the asynchronous config load to
     * startLoginFlow, which reads it when the config callback fires. A second loginForGame before
     * that callback replaces it.
     */
    private boolean autoLogin;

    private Context loginContext;

    /**
     * Set by getValidAccount and read only when the check ends, so when two checks overlap, both
     * results go to the listener stored last.
     */
    private EvdavanPlatform.OnValidAccountListener validAccountListener;

    /**
     * Static, so one setting is shared by every instance and is visible to the static
     * AutoLoginCallback. It decides whether a failed auto-login clears the session or reopens the
     * login screens.
     */
    private static boolean cloudGameMode;


    @Override
    public Account getCurrentAccount(Context context) {
        // The account CorePlatform holds is passed through EventManager.convert before it reaches
        // the game.
        return EventManager.convert(CorePlatform.getInstance().getAccount(context));
    }

    @Override
    public int getLoginStatus(Context context) {
        return CorePlatform.getInstance().getLoginState(context);
    }

    @Override
    public void setLoginListener(EvdavanPlatform.OnLoginListener listener) {
        CorePlatform.getInstance().setLoginListener(listener);
    }

    @Override
    public void setOnRegisterSuccessListener(EvdavanPlatform.OnRegisterSuccessListener listener) {
        CorePlatform.getInstance().setRegisterListener(listener);
    }


    @Override
    public void loginForGame(final Context context) {
        // The shorter overloads fill in a null listener and auto-login true. The null still
        // reaches startLoginFlow, which stores it and so replaces any listener set earlier through
        // setLoginListener.
        loginForGame(context, null, true);
    }

    @Override
    public void loginForGame(final Context context, boolean autoLogin) {
        loginForGame(context, null, autoLogin);
    }

    @Override
    public void loginForGame(final Context context, EvdavanPlatform.OnLoginListener l) {
        loginForGame(context, l, true);
    }

    @Override
    public void loginForGame(final Context context, EvdavanPlatform.OnLoginListener l, final boolean autoLogin) {
        // Without initialization only a toast is shown; the listener is not stored and hears
        // nothing.
        if (!CorePlatform.getInstance().isInitialized()) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }

        this.loginContext = context;
        this.autoLogin = autoLogin;
        // Lite mode is switched off and the context stored before the config load, so a login
        // started here runs in full mode whatever was set before.
        CorePlatform.getInstance().setLiteMode(false);
        CorePlatform.getInstance().setContext(context);
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "loginBegin",
                CommonParams.getBaseParams());
        // 先加载配置，再执行登录
        EvdavanConfigManager.LoadCallback<AppConfig> callback = new EvdavanConfigManager.LoadCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig appConfig2) {
                startLoginFlow(context, l);
            }

            @Override
            public void onFailure() {
                startLoginFlow(context, l);
            }
        };
        // Both callbacks continue the same way, so login goes on even when the config fails to
        // load; the third argument is true on both login paths here.
        EvdavanConfigManager.getInstance().loadConfig(context, callback, true);
    }

    private void startLoginFlow(Context context, EvdavanPlatform.OnLoginListener l) {
        // The last response code is reset to 0 and the listener stored before any outcome can be
        // dispatched, so a code sent by checkInitAndLogin reaches this call's listener.
        CorePlatform.getInstance().setLastResponseCode((short) 0);
        CorePlatform.getInstance().setLoginListener(l);
        checkInitAndLogin(context, autoLogin);
    }


    private void checkInitAndLogin(Context context, boolean autoLogin) {
        // Missing game info ends the flow with a toast and login code 2 sent through CorePlatform.
        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            CorePlatform.getInstance().dispatchLoginCode(context, 2);
            return;
        }

        tryAutoLogin(context, autoLogin);
    }

    private void tryAutoLogin(Context context, boolean autoLogin) {
        // With no network nothing further happens here: no login screen opens and no login code is
        // dispatched, so the listener hears nothing.
        if (NetworkUtil.getInstance(context).isAvailable()) {
            Account account = CorePlatform.getInstance().getAccount(context);
            // Auto-login needs both a stored account and the flag; for example
            // loginForGame(context, false) with a stored account opens the login screens instead.
            if (account != null && autoLogin) {
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "autoLoginStart",
                        CommonParams.getParams(context));

                // The stored account goes to LiteLoginManager, and its outcome comes back through
                // AutoLoginCallback, which keeps the context for the follow-up steps.
                LiteLoginManager.getInstance().login(
                        context, account, true, false,
                        new AutoLoginCallback(context));
            } else {
                LoginManager.getInstance().startLoginUi(context);
            }
        }
    }


    /**
     * Static, so it holds only its own context and reads cloud game mode from the static field at
     * the moment a failure arrives.
     */
    private static class AutoLoginCallback implements TokenLoginTask.LoginCallback {

        private final Context context;

        private AutoLoginCallback(final Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess() {
            LoginManager.getInstance().reportLoginSuccess(context,
                    CommonParams.AUTO_LOGIN_TYPE);
            LoginManager.getInstance().refreshAccount(context);

            // Success reports the auto-login type and refreshes the account. The floating window
            // starts only for an Activity context that is not finishing, so a login begun from an
            // application context never shows it.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                FloatServiceManager.getInstance().startFloatService2(context);
            }
        }

        @Override
        public void onFailure(BaseResult<PrivacyInfo> response) {
            // In cloud game mode the login screens are not shown. A held account is cleared and
            // code 5 dispatched, the same pair logoutAccount uses; with no held account nothing
            // happens at all.
            if (cloudGameMode) {
                Account account = CorePlatform.getInstance().getAccount(context);
                if (account != null) {
                    String message = response
                            .getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil2.show(context, message);
                    }
                    CorePlatform.getInstance().clearSession(context, account);
                    CorePlatform.getInstance().dispatchLoginCode(context, 5);
                }
            } else {
                LoginManager.getInstance().startLoginUi(context);
            }
        }
    }

    @Override
    public void logoutAccount(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        // With no logged-in account the call does nothing and no code is dispatched.
        if (account != null) {
            HashMap<String, String> data = CommonParams.getParams(context);
            data.put("type", "3");
            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context,
                    1,
                    "logoutSDK", data);

            // The session is cleared before the code is sent, so a listener reacting to code 5
            // already finds no account.
            CorePlatform.getInstance().clearSession(context, account);
            CorePlatform.getInstance().dispatchLoginCode(context, 5);
        }
    }

    @Override
    public void startAccountHome(Context context) {
        openPersonCenter(context);
    }

    @Override
    public void startAccountManage(Context context) {
        openAccountManage(context);
    }

    @Override
    public void startChangePassword(Context context) {
        // Login is checked before game info, and then SendAuthCodeTask starts for the current
        // account; either missing piece only shows a toast.
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_no_user_login"));
            return;
        }

        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }

        SendAuthCodeTask checkTask = new SendAuthCodeTask(context, account);
        checkTask.execute();
    }

    @Override
    public void startCustomer(Context context) {
        openCustomerService(context);
    }

    @Override
    public void payment(Context context, EvdavanOrder order,
            final EvdavanPlatform.OnPayProcessListener listener) {
        // A second tap inside ClickUtil's window is dropped without any listener call.
        if (ClickUtil.isFastClick())
            return;

        Account account = CorePlatform.getInstance().getAccount(context);
        // Any missing piece ends the call without notifying the listener. Only a missing account
        // also shows a toast; the other cases only log.
        if (account == null || CorePlatform.getInstance().getGameInfo(context) == null
                || order == null) {
            if (account == null) {
                ToastUtil2.show(context, CommonParams.getString(context, "lib_no_user_login"));
            }
            LogUtil2.e("GameCommonI", "not login or no AppInfo or no EvdavanOrder");

            return;
        }

        // The floating window is stopped for the pay flow and restarted only when the pay result
        // code is 1. Other codes leave it stopped and reach the listener unchanged.
        FloatServiceManager.getInstance().stopFloatService2(false);
        // PayAccount copies the user id, token and temporary flag from the account, while platform
        // and app id come from the QR-code account values in AppPreferences.
        PayAccount account4Pay = new PayAccount();
        account4Pay.setUserId(account.getUserId());
        account4Pay.setToken(account.getToken());
        account4Pay.setTempAccount(account.isTempAccount());
        account4Pay.setPlatform(AppPreferences.getInstance().getQrCodeAccountPlatform(context));
        account4Pay.setAppId(AppPreferences.getInstance().getQrCodeAccountAppId(context));
        CorePlatform.getInstance().getPayService(context).pay(context, order, account4Pay,
                new LogoutListener() {
                    @Override
                    public void onLogout() {
                        // Logout requests from the pay side go to CorePlatform.logout.
                        CorePlatform.getInstance().logout(context);
                    }
                }, new PayResultListener() {
                    @Override
                    public void onPayResult(int resultCode) {
                        if (resultCode == 1) {
                            FloatServiceManager.getInstance().startFloatService2(context);
                        }
                        notifyPayResult(listener, resultCode);
                    }
                });

    }

    @Override
    public void setQRCodePayMode(Context context, boolean isQRCodePayMode) {
        CorePlatform.getInstance().getPayService(context).setQRCodePayMode(isQRCodePayMode);
    }

    @Override
    public void doEvdavanLogin(Context context) {
        // A bare null matches only the listener overload, since a boolean cannot be null, so this
        // clears the stored login listener and opens the e-mail login.
        doEvdavanLogin(context, null);
    }

    @Override
    public void doEvdavanLogin(Context context, boolean open) {
        if (!CorePlatform.getInstance().isInitialized()) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }
        CorePlatform.getInstance().setLiteMode(false);
        // Unlike loginForGame, this path skips the config load and auto-login. It sets last
        // response code 1 before opening the e-mail login screen.
        CorePlatform.getInstance().setLastResponseCode((short) 1);
        ActivityLogin.start(context, EmailLoginFragment.class, open);
    }

    @Override
    public void doEvdavanLogin(Context context, EvdavanPlatform.OnLoginListener l) {
        if (!CorePlatform.getInstance().isInitialized()) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }
        CorePlatform.getInstance().setLiteMode(false);
        CorePlatform.getInstance().setLastResponseCode((short) 1);
        // This overload stores the listener. The boolean one keeps whatever listener is already
        // stored and passes open on to ActivityLogin.
        CorePlatform.getInstance().setLoginListener(l);
        ActivityLogin.start(context, EmailLoginFragment.class);
    }

    /** The passport login (login option 93), opened as doEvdavanLogin opens the e-mail one. */
    @Override
    public void doTortatixLogin(Context context, boolean open) {
        if (!CorePlatform.getInstance().isInitialized()) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }
        CorePlatform.getInstance().setLiteMode(false);
        CorePlatform.getInstance().setLastResponseCode((short) 1);
        // Same init check and response code as the e-mail entry, but it opens NativeLoginFragment.
        ActivityLogin.start(context, NativeLoginFragment.class, open);
    }

    @Override
    public void doTortatixLogin(Context context, EvdavanPlatform.OnLoginListener l) {
        // The listener is stored only when initialized; otherwise the boolean overload below shows
        // the init-error toast and returns.
        if (CorePlatform.getInstance().isInitialized()) {
            CorePlatform.getInstance().setLoginListener(l);
        }
        doTortatixLogin(context, false);
    }

    @Override
    public void doTortatixLogin(Context context) {
        // As with the e-mail entry, null picks the listener overload, which then opens the native
        // login screen with open set to false.
        doTortatixLogin(context, null);
    }

    @Override
    public void doThirdLogin(Context context, ThirdPlatform platform, EvdavanPlatform.OnLoginListener l) {
        if (!CorePlatform.getInstance().isInitialized()) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }

        CorePlatform.getInstance().setLiteMode(false);
        // Sets last response code 4 and the chosen platform before the config load. Game info is
        // not checked here, and tryAutoLogin always gets true, so a stored account is logged in
        // without the screens.
        CorePlatform.getInstance().setLastResponseCode((short) 4);
        CorePlatform.getInstance().setLoginListener(l);
        CorePlatform.getInstance().setThirdPlatform(platform);
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "loginBegin",
                CommonParams.getBaseParams());
        // 先加载配置，再执行自动登录
        EvdavanConfigManager.LoadCallback<AppConfig> callback = new EvdavanConfigManager.LoadCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig appConfig2) {
                tryAutoLogin(context, true);
            }

            @Override
            public void onFailure() {
                tryAutoLogin(context, true);
            }
        };

        EvdavanConfigManager.getInstance().loadConfig(context, callback, true);
    }

    @Override
    public void getValidAccount(Context context, EvdavanPlatform.OnValidAccountListener l) {
        // Stored before any check so that the failure path below can also reach it through
        // notifyValidAccount.
        validAccountListener = l;

        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            // Missing game info answers at once with null, before any background work starts.
            notifyValidAccount(null);
            return;
        }

        // The check runs off the main thread; its answer reaches the listener from onPostExecute.
        AccountCheckTask csTask = new AccountCheckTask(context);
        csTask.execute();
    }

    @Override
    public void openPolicyOnWebView(Context context, String url) {
        // Opens the web container in type 3 with the refresh and back/forward buttons hidden and
        // the page title shown.
        Intent intent = ActivityContainer.createIntent(context, GameSupportWebviewFragment.class);
        intent.putExtra("extra_webview_type", 3);
        intent.putExtra("extra_url_to_load", url);
        intent.putExtra("extra_wether_show_refresh_button", false);
        intent.putExtra("extra_wether_show_next_previous_button", false);
        intent.putExtra("extra_wether_show_web_title", true);
        context.startActivity(intent);
    }

    @Override
    public void startScanCode(Context context) {
        final Account account = CorePlatform.getInstance().getAccount(context);
        // An account that is not the current login account is treated like no account. It starts
        // loginForGame, which also replaces the stored login listener with null.
        if (account == null || !account.isCurrentLoginAccount()) {
            loginForGame(context);
        } else {
            PermissionUtil.requestCameraPermission(context, new PermissionUtil.PermissionResultCallback() {
                @Override
                public void onResult(boolean granted) {
                    // A denied camera permission ends the flow silently.
                    if (granted) {
                        // The token is checked again with a TokenLoginTask before the scanner
                        // opens. The scanner starts only from its success callback, and a failure
                        // shows the verify-failed toast.
                        TokenLoginTask tokenLogin = new TokenLoginTask(context,
                                account.getUserId(), account.getToken(),
                                true, false, new TokenLoginTask.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                ScanCodeActivity.start(context);
                            }

                            @Override
                            public void onFailure(BaseResult<PrivacyInfo> response) {
                                ToastUtil2.show(context, ResourceUtil.getString(context, "lib_verify_failed"));
                            }
                        });
                        if (context != null) {
                            tokenLogin.setLoadingText(
                                    ResourceUtil.getString(context, "lib_loading_wait_msg"));
                            // The loading text and extra flag are set before execute, because the
                            // task starts right after.
                            tokenLogin.setWithExtra(false);
                            tokenLogin.execute();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void validateQrCode(final Context context, final String qrValue) {
        Account account = CorePlatform.getInstance().getAccount(context);
        // Unlike the listener overload below, this one requires a logged-in account.
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_no_user_login"));
        } else {
            MobileScanTask checkTask = new MobileScanTask(context, qrValue, new MobileScanTask.ScanCallback() {
                @Override
                public void onScanError(int code, String msg) {
                    ToastUtil2.show(context, msg);
                }

                @Override
                public void onScanSuccess(QrScanResult qrScanResult) {
                    // Only a type-zero result opens the PC login confirm page; any other type is
                    // dropped without a message.
                    if (qrScanResult.isTypeZero()) {
                        Bundle args = new Bundle();
                        args.putString("scan_code_gamename", qrScanResult.getGameName());
                        args.putString("scan_code_qrvalue", qrValue);
                        args.putString("scan_code_pcappid", qrScanResult.getPcAppId());
                        Intent intent = ScanCodeActivity.createIntent(context, PcLoginConfirmFragment.class, args);
                        // FLAG_ACTIVITY_NEW_TASK lets the page start from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            checkTask.execute();
        }
    }


    @Override
    public void validateQrCode(Context context, String qrValue, EvdavanPlatform.OnQrCodeValidateListener validateListener) {
        // No login check here; scan errors pass to the listener with their code and message, or
        // are dropped when it is null.
        new MobileScanTask(context, qrValue, new MobileScanTask.ScanCallback() {
            @Override
            public void onScanError(int code, String msg) {
                if (validateListener != null) {
                    validateListener.onFail(code, msg);
                }
            }

            @Override
            public void onScanSuccess(QrScanResult qrScanResult) {
                // A type-zero result opens the confirm page and never calls the listener. Every
                // other type is copied field by field into a UserAuthInfo for onValidateSuccess.
                if (qrScanResult.isTypeZero()) {
                    Bundle args = new Bundle();
                    args.putString("scan_code_gamename", qrScanResult.getGameName());
                    args.putString("scan_code_qrvalue", qrValue);
                    args.putString("scan_code_pcappid", qrScanResult.getPcAppId());
                    Intent intent = ScanCodeActivity.createIntent(context, PcLoginConfirmFragment.class, args);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if (validateListener != null) {
                        UserAuthInfo authInfo = toAuthInfo(qrScanResult);
                        validateListener.onValidateSuccess(authInfo);
                    }
                }
            }

            private UserAuthInfo toAuthInfo(QrScanResult qrScanResult) {
                UserAuthInfo authInfo = new UserAuthInfo();

                authInfo.setQrType(qrScanResult.getQrType());
                authInfo.setGameName(qrScanResult.getGameName());
                authInfo.setPcAppId(qrScanResult.getPcAppId());
                authInfo.setOrderId(qrScanResult.getOrderId());
                authInfo.setUserAuthUrl(qrScanResult.getUserAuthUrl());
                authInfo.setUserAuthResult(qrScanResult.getUserAuthResult());
                return authInfo;
            }
        }).execute();

    }


    @Override
    public void queryAuthResult(Context context, String qrCode, final EvdavanPlatform.OnQueryAuthResultListener l) {
        // Both outcomes are forwarded unchanged, and dropped when the listener is null.
        UserRequests.getUserAuthResult(context, qrCode, new RequestCallback<UserAuthResult>() {
            @Override
            public void onSuccess(UserAuthResult result) {
                if (l != null) {
                    l.onQuerySuccess(result);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (l != null) {
                    l.onQueryFail(code, message);
                }
            }
        });
    }


    @Override
    public boolean isHasBindCellphone(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_not_login"));
            return false;
        }
        // Either a phone number or a shown contact value counts as bound; for example, an empty
        // phone with non-empty contact info returns true.
        return !StringUtil.isEmpty(account.getPhone())
                || !StringUtil.isEmpty(account.getShowContactInfo());
    }

    @Override
    public boolean isHasBindEmail(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_not_login"));
            return false;
        }
        return !StringUtil.isEmpty(account.getEmail());
    }

    @Override
    public boolean isHasIdentification(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_not_login"));
            return false;
        }

        // Needs a real name on the account's identification; an identification object with an
        // empty real name returns false.
        return account.getIdentification() != null
                && !StringUtil.isEmpty(account.getIdentification().getRealName());
    }

    @Override
    public void identification(final Context context, final EvdavanPlatform.OnIdentificationListener l) {
        identification(context, false, l);
    }

    /**
     * The listener is stored on LoginManager, in this overload and the state-listener one below,
     * and hears the real-name screen's outcome.
     */
    @Override
    public void identification(Context context, boolean loginOnVerifyFailed, EvdavanPlatform.OnIdentificationListener l) {
        LoginManager.getInstance().setIdentificationListener(l);
        startIdentification(context, loginOnVerifyFailed);
    }

    @Override
    public void identification(Context context, EvdavanPlatform.OnIdentificationStateListener l) {
        identification(context, false, l);
    }

    @Override
    public void identification(Context context, boolean loginOnVerifyFailed, EvdavanPlatform.OnIdentificationStateListener l) {
        // As in the other overload, the listener is stored before startIdentification checks
        // login, so it stays stored even when the checks stop the flow.
        LoginManager.getInstance().setIdentificationStateListener(l);
        startIdentification(context, loginOnVerifyFailed);
    }

    @Override
    public void realNameAuthentication(Context context, EvdavanPlatform.OnIdentificationStateListener l) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_not_login"));
            return;
        }

        if (account.getIdentification() != null
                && !StringUtil.isEmpty(account.getIdentification().getRealName())) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_has_realnamed_tips"));
            return;
        }

        // Here the listener is stored only after both checks pass, so a logged-out or
        // already-verified account leaves the earlier listener in place.
        LoginManager.getInstance().setIdentificationStateListener(l);
        context.startActivity(ActivityContainer.createIntent(context, CheckIdentificationFragment.class));
    }

    /**
     * A logged-out account, or one already holding a real name, ends the flow with a toast and
     * opens nothing.
     */
    private void startIdentification(final Context context, final boolean loginOnVerifyFailed) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_not_login"));
            return;
        }

        if (account.getIdentification() != null
                && !StringUtil.isEmpty(account.getIdentification().getRealName())) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_has_realnamed_tips"));
            return;
        }

        // After the checks, a logged-in, unverified account goes to the real-name screen.
        context.startActivity(ActivityContainer.createIntent(context, CheckIdentificationFragment.class));
    }

    @Override
    public void verifyPhoneState(final Context context) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        final Account account = CorePlatform.getInstance().getAccount(context);

        if (account == null) {
            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_no_user_login"));
            return;
        }

        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context,
                    ResourceUtil.getString(context, "lib_init_app_error"));
            return;
        }

        // With a bound phone, CellphoneAuthTasks sends an auth code and opens the verify page.
        if (isHasBindCellphone(context)) {
            CellphoneAuthTasks cellphoneAuthTasks = new CellphoneAuthTasks(context);
            cellphoneAuthTasks.sendAuthCodeAndOpenPage(account);
        } else {
            // GM accounts without a bound phone are refused before any server call.
            if (account.isGMAccount()) {
                ToastUtil2.show(context,
                        ResourceUtil.getString(context, "lib_verify_gm_failed"));
                return;
            }

            // The account is refreshed from the server and the binding checked again against the
            // account CorePlatform then returns. A bound phone is announced by a local broadcast
            // with extra 1; otherwise the bind-phone verify page opens.
            AccountRefresher.fetchAccountInfo(context, account.getUserId(), account.getToken(),
                    new RequestCallback<Account>() {
                        @Override
                        public void onSuccess(Account result) {
                            if (isHasBindCellphone(context)) {
                                Intent intent = new Intent();
                                intent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
                                intent.putExtra("bind_or_verify_phone", 1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            } else {
                                ActivityPersonCenter
                                        .startBindPhoneVerify(context);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errMessage) {
                            // Errors only show the server message, and only when it is not empty.
                            if (!TextUtils.isEmpty(errMessage)) {
                                ToastUtil2.show(context, errMessage);
                            }
                        }
                    });
        }
    }

    @Override
    public String getExternalInviteUrl(Context context) {
        String baseUri = "http://user.sdk-portal.example/m/toApp?sign=%s";
        String sign = "%s:%s:%d";
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_toast_not_login"));
            return null;
        }

        // The app id and user id become strings for the two %s slots, and %d gets 1. For app id
        // 100 and user 42 the sign is 100:42:1, which then fills the placeholder of the base
        // address. Returns null when no one is logged in.
        return String.format(baseUri, String.format(
                sign,
                CorePlatform.getInstance().getAppId(context) + "",
                account.getUserId() + "", 1));
    }


    /**
     * Non-static so onPostExecute can reach notifyValidAccount and the shared listener field.
     */
    private class AccountCheckTask extends
            AsyncTaskCompat<Integer, Integer, Short> {

        private Context context;

        public AccountCheckTask(Context context) {
            this.context = context;
        }

        @Override
        protected Short doInBackground(Integer... params) {
            short flag = 0;
            // Reads the last account from the local AccountDao rather than from CorePlatform. It
            // asks the server only when that account has a token; otherwise the result stays 0.
            Account account = AccountDao.getInstance(context).getLastAccount();
            ApiClient apiClient = new ApiClient(context);
            if (account != null && !StringUtil.isEmpty(account.getToken())) {
                BaseResult<PrivacyInfo> response = apiClient.getOsInfo(account);
                // 0 与 12004 均视为账号有效
                if (response.getCode() == 0
                        || response.getCode() == 12004) {
                    flag = 1;
                    // A valid account is made current in CorePlatform, where onPostExecute later
                    // reads it.
                    CorePlatform.getInstance().setAccount(account);
                } else if (response.getCode() == 10004) {
                    // Code 10004 removes the account through EventManager; any other code leaves
                    // it in place, and both return 0.
                    EventManager.getInstance().removeAccount(context, account);
                }
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Short result) {
            super.onPostExecute(result);
            Account account = null;
            // The listener gets null unless the check returned 1. On success the account is
            // re-read from CorePlatform, where doInBackground stored it.
            if (result != 1) {
                notifyValidAccount(account);
            } else {
                account = CorePlatform.getInstance().getAccount(this.context);
                notifyValidAccount(EventManager.convert(account));
            }
        }
    }

    /**
     * A null listener only logs, so the check's answer is lost.
     */
    private void notifyValidAccount(Account account) {
        if (validAccountListener != null) {
            validAccountListener.onValidAccount(account);
        } else {
            LogUtil2.e("GameCommonI", "OnValidAccountListener is null");
        }
    }

    private void openPersonCenter(final Context context) {
        if (ClickUtil.isFastClick())
            return;
        // Game info is checked before login here, while openAccountManage checks login first;
        // either way a missing account starts loginForGame instead of showing a toast.
        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }
        Account account = CorePlatform.getInstance().getAccount(context);

        if (account == null) {
            loginForGame(context);
            return;
        }
        // The pressUser event is sent only once the person center is about to open.
        DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                "pressUser",
                AccountParams.getParams(context));

        context.startActivity(
                ActivityPersonCenter.createFragmentIntent(
                        context, PersonHomeFragment.class));
    }

    private void openAccountManage(Context context) {
        if (ClickUtil.isFastClick())
            return;
        if (CorePlatform.getInstance().getAccount(context) == null) {
            loginForGame(context);
            return;
        }

        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }

        context.startActivity(
                ActivityPersonCenter.createFragmentIntent(
                        context, AccountManagerFragment.class));
    }

    private void openCustomerService(final Context context) {
        if (ClickUtil.isFastClick())
            return;
        // Unlike the person-center paths, a missing account here only shows a toast and does not
        // start login.
        if (CorePlatform.getInstance().getAccount(context) == null) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_no_user_login"));
            return;
        }

        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, CommonParams.getString(context, "lib_init_app_error"));
            return;
        }
        ApiClient api = new ApiClient(context);
        Account account = CorePlatform.getInstance().getAccount(context);
        // The login URL carries the user id and token plus the role and server held in
        // FloatView.KEFUINFO. setRoleAndServer fills those; before that call they hold whatever
        // KEFUINFO started with.
        context.startActivity(ActivityContainer.createWebIntent(context, api.buildLoginUrl(
                account.getUserId() + "", account.getToken(),
                FloatView.KEFUINFO.getRoleId(), FloatView.KEFUINFO.getRoleName(),
                FloatView.KEFUINFO.getServerId(), FloatView.KEFUINFO.getServerName())));
    }

    private void notifyPayResult(EvdavanPlatform.OnPayProcessListener l, int code) {
        if (l != null) {
            l.finishPayProcess(code);
        } else {
            LogUtil2.e("GameCommonI", "OnPayProcessListener is null");
        }
    }

    @Override
    public void loadBigRState(Context context, EvdavanPlatform.OnBigRQueryStateListener l) {
    }

    @Override
    public void showBigRService(Context context) {
    }

    @Override
    public void startCustomerForum(Context context) {
        // The customer forum and the account forum open the same page.
        startAccountForum(context);
    }

    /** The forum's page, in the SDK's own web page as the customer service's. */
    @Override
    public void startAccountForum(Context context) {
        context.startActivity(ActivityContainer.createWebIntent(context, UrlConfig.bbsUrl));
    }

    @Override
    public void setSimulatorLogin(Context context, boolean simulatorLogin) {
        // Stored as CorePlatform's fast-login switch and read back by isSimulatorLogin.
        CorePlatform.getInstance().setFastLoginSwitch(simulatorLogin);
    }

    @Override
    public boolean isSimulatorLogin(Context context) {
        return CorePlatform.getInstance().isFastLoginSwitch();
    }

    @Override
    public int getQRCodeAccountPlatform(Context context) {
        return CorePlatform.getInstance().getWmPassportSwitch(context);
    }

    /**
     * Returns the token held by CorePlatform, which gameBindWmPassport replaces with the passport
     * after a bind lookup. Returns null when no one is logged in.
     */
    @Override
    public String showWmPassport(Context context) {
        if (CorePlatform.getInstance().getAccount(context) == null) {
            Log.i("GameCommonI", "showWmPassport: not login");
            return null;
        }
        return CorePlatform.getInstance().getToken();
    }

    @Override
    public void gameBindWmPassport(final Context context, final EvdavanPlatform.OnBindWmPassportListener wmListener) {
        // Without a login the call only logs, and the listener is never called.
        if (CorePlatform.getInstance().getAccount(context) == null) {
            Log.i("GameCommonI", "gameBindWmPassport: not login");
            return;
        }
        RequestCallback<ActivityWmPassport> rc = new RequestCallback<ActivityWmPassport>() {
            @Override
            public void onSuccess(ActivityWmPassport wmAccount) {
                // A non-null result uses its account string, or its uid when that string is empty.
                // The value replaces CorePlatform's token, so showWmPassport returns it
                // afterwards.
                if (wmAccount != null) {
                    // The token is replaced only when a listener is given; with a null listener
                    // the found value is dropped.
                    if (wmListener != null) {
                        String wmPassport = wmAccount.getWmAccount();
                        if (TextUtils.isEmpty(wmPassport)) {
                            wmPassport = wmAccount.getWmUid();
                        }
                        CorePlatform.getInstance().setToken(wmPassport);
                        wmListener.onSuccess(wmPassport);
                    }
                } else {
                    // A null result leaves the listener on CorePlatform and opens the bind screen
                    // with source 2, so the outcome is reported from that screen.
                    CorePlatform.getInstance().setBindWmPassportListener(wmListener);

                    Bundle args = new Bundle();
                    args.putShort("wm_passport_from", (short) 2);

                    Intent bindWmIntent = ActivityPersonCenter.createFragmentIntent(
                            context, BindTortatixFragment.class, args);
                    context.startActivity(bindWmIntent);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil2.d("GameCommonI", "gameBindWmPassport: query onFail: code = " + code + " msg = " + msg);
                if (wmListener != null) {
                    wmListener.onFail(code, msg);
                }
            }
        };

        WmPassportTasks.fetchWmPassport(context, rc);

    }

    @Override
    public void setCloudGameMode(boolean flag) {
        // Affects any auto-login failure that arrives after this call, since AutoLoginCallback
        // reads the field at failure time.
        cloudGameMode = flag;
    }

    @Override
    public void authAccount(Context context, AuthType authType, EvdavanPlatform.OnAuthListener listener) {
        // The two overloads reach different UserAuthManager entry points: startAuth without extra,
        // startAuthFlow with it.
        UserAuthManager.getInstance().startAuth(context, authType, listener);
    }

    @Override
    public void authAccount(Context context, AuthType authType, String extra, EvdavanPlatform.OnAuthListener listener) {
        UserAuthManager.getInstance().startAuthFlow(context, authType, extra, listener);
    }

    @Override
    public void authIdentity(Context context, AuthIdentityType authIdentityType, String extra,
            EvdavanPlatform.OnAuthListener listener) {
        // Only the two listed values start a face check. Any other value, including null, starts
        // nothing, and the listener hears nothing.
        if (authIdentityType == AuthIdentityType.WM) {
            UserAuthManager.getInstance().startFaceAuth(context, extra, listener);
        } else if (authIdentityType == AuthIdentityType.TENCENT) {
            UserAuthManager.getInstance().startTencentFaceAuth(context, extra, listener);
        }
    }

    @Override
    public boolean isCurrentAccountTemporary(Context context) {
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            // Throws when no one is logged in rather than returning false, so callers must check
            // login first.
            throw new IllegalStateException("必须登录后才可调用isCurrentAccountTemporary方法！");
        }
        // True only for platform -1.
        return account.getPlatform() == -1;
    }

    @Override
    public void startBindOrChangeBindPhone(Context context) {
        // Delegates to the plain bind flow, so an already bound phone only gets the bound toast
        // here.
        startBindPhone(context);
    }

    @Override
    public void startBindPhone(Context context) {
        startBindPhone(context, null);
    }

    @Override
    public void startBindPhone(final Context context, final EvdavanPlatform.OnBindPhoneListener phoneListener) {
        // Checks run in order: fast click, game info, login, GM account. Each failure stops with a
        // toast, or silently for a fast click, and the listener is not called.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (!CorePlatform.getInstance().ensureGameInfo(context)) {
            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_init_app_error"));
            return;
        }

        final Account account = CorePlatform.getInstance().getAccount(context);

        if (account == null) {
            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_no_user_login"));
            return;
        }

        if (account.isGMAccount()) {
            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_verify_gm_failed"));
            return;
        }

        // An already bound phone only shows a toast; the listener is not called.
        if (isHasBindCellphone(context)) {
            ToastUtil2.show(context, ResourceUtil.getString(context, "lib_tips_bound_phone"));
        } else {
            AccountRefresher.fetchAccountInfo(context, account.getUserId(), account.getToken(),
                    new RequestCallback<Account>() {
                        @Override
                        public void onSuccess(Account result) {
                            // After the refresh the binding is checked again. If bound, the local
                            // broadcast goes out and the listener gets the shown cellphone.
                            if (isHasBindCellphone(context)) {
                                Intent intent = new Intent();
                                intent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
                                intent.putExtra("bind_or_verify_phone", 1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                if (phoneListener != null) {
                                    // getCurrentAccount converts the account CorePlatform holds
                                    // after the refresh.
                                    Account cAccount = getCurrentAccount(context);
                                    phoneListener.onSuccess(cAccount.getShowCellphone());
                                }
                            } else {
                                // Otherwise the listener is left on CorePlatform for the
                                // bind-phone verify page to report to.
                                CorePlatform.getInstance().setBindPhoneListener(phoneListener);
                                ActivityPersonCenter.startBindPhoneVerify(context);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errMessage) {
                            if (!TextUtils.isEmpty(errMessage)) {
                                ToastUtil2.show(context, errMessage);
                            }

                            // Errors reach the listener after the optional toast.
                            if (phoneListener != null) {
                                phoneListener.onFail(errorCode, errMessage);
                            }
                        }
                    });
        }
    }

    @Override
    public void setRoleAndServer(Context context, String roleId, String roleName, int serverId, String serverName) {
        // roleId, roleName and serverName must be non-empty. serverId is an int and is not
        // checked, so 0 or a negative id passes.
        if (StringUtil.isEmpty(roleId) || StringUtil.isEmpty(roleName) || StringUtil.isEmpty(serverName)) {
            String msg = "角色区服信息不能为空：\nroleId = " + roleId + "\nroleName = " + roleName + "\nserverId = " + serverId
                    + "\nserverName = " + serverName;
            LogUtil2.e("GameCommonI", msg);
            // Debug builds show the problem in a dialog for an Activity context and in a toast
            // otherwise; nothing is stored in either case.
            if (LogUtil2.isDebug()) {
                if (context instanceof Activity) {
                    DialogUtil.createTipDialog(context, msg, null).show();
                } else {
                    ToastUtil2.show(context, msg);
                }

            }
        } else {
            // The role data is shared: customer service reads it from KEFUINFO and payment from
            // PayManager.
            FloatView.KEFUINFO.setRoleId(roleId);
            FloatView.KEFUINFO.setRoleName(roleName);
            FloatView.KEFUINFO.setServerId(serverId);
            FloatView.KEFUINFO.setServerName(serverName);

            PayManager.getInstance(context).setRoleInfo(roleId, roleName, serverId, serverName);

            // The roleLoginSuccess event adds the role id and server id to the common params; the
            // role and server names are not sent.
            HashMap<String, String> data = CommonParams.getParams(context);
            data.put("roleid", roleId);
            data.put("serverid", String.valueOf(serverId));
            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context,
                    1,
                    "roleLoginSuccess", data);
        }
    }
}
