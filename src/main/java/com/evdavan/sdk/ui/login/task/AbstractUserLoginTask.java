/*
 * Runs an account login request in the handler's background step and routes the server's result
 * code to the matching follow-up. Success hands the Account to the post-login flow. Other codes
 * lead to an auth-code page, forced login, real-name verification, face verification, an age-limit
 * message or a failure report. Subclasses supply requestLogin and getPlatformName: runInBackground
 * reaches requestLogin through loginInBackground, and onResult feeds the returned BaseResult to
 * handleResponse. The verify paths read LoginManager's temporary account and clear it when login
 * ends or is abandoned. keepActivity decides whether the host Activity is finished and whether the
 * auth-code case reports through the lite-login state callback instead of opening a page.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.FaceSdkManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.auth.ResultCallback;
import com.evdavan.sdk.auth.VerifyManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.AuthTicketInfo;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.JsonHelper;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.login.SecureAuthFragment;
import com.evdavan.sdk.ui.setting.ActivityPersonCenter;
import com.evdavan.sdk.util.DateUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 用户账号登录请求
 *
 */
public abstract class AbstractUserLoginTask extends ResultDialogHandler {

    /**
     * Held weakly so a pending request does not keep a closed Activity alive; every use must cope
     * with get() returning null.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * When true, finishActivity never closes the host Activity, handleAccount skips the
     * third-party cellphone page, and the auth-code case sends JSON through
     * notifyLiteLoginStateChanged instead of opening a page.
     */
    private boolean keepActivity;

    /**
     * Package-private, so only subclasses in this package can construct the task; the same
     * Activity serves as dialog context and weak Activity reference.
     */
    AbstractUserLoginTask(Activity context, String messageText, boolean cancelable,
                          boolean showAlert) {
        super(context, messageText, cancelable, showAlert);
        activityRef = new WeakReference<Activity>(context);
    }

    /**
     * Returns null without any request when the Activity is gone or finishing; handleResponse
     * turns that null into showAccountError.
     */
    protected BaseResult<Account> loginInBackground(Object... params) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            Log.i("AbstractUserLoginTask", "activity is null");
            return null;
        }

        return requestLogin(activity);
    }

    @Override
    protected Object runInBackground(Object... params) {
        return loginInBackground(params);
    }

    @Override
    protected void onResult(Object result) {
        // The cast relies on runInBackground returning a BaseResult or null.
        handleResponse((BaseResult<?>) result);
    }

    @Override
    protected void handleResponse(BaseResult<?> response) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The dialog is dismissed only after the Context check, so a response arriving with no
        // Context is dropped entirely.
        dismissLoadingDialog();
        if (response == null) {
            showAccountError();
            return;
        }

        int httpCode = response.getCode();
        // Dispatches on the result code: 0 goes to onSuccess3, 1 and any unlisted code show the
        // message and call onFailed, -1 shows the network-error toast and fails, and 302 and the
        // 12xxx codes each start their own flow.
        switch (httpCode) {
            case 0:
                LogUtil2.debug("AbstractUserLoginTask", "HttpResponseCode.SUCCEED");
                onSuccess3(response);
                break;
            case 1:
                LogUtil2.debug("AbstractUserLoginTask", "HttpResponseCode.FAILED");
                showErrorMessage(response);
                onFailed(response);
                break;
            case 12107:
                handleNeedAuthCode(context, response);
                break;
            case 12102:
                // Code 12102 goes through onTimeout, which here leads into forced real-name
                // verification.
                onTimeout();
                break;
            case -1:
                LogUtil2.debug("AbstractUserLoginTask", "HttpResponseCode.NETWORK_ERROR");
                ToastUtil2.show(context, ResourceUtil.getString(context, "lib_login_network_error"));
                onFailed(response);
                break;
            case 12108:
                handleForceLogin(context, response);
                break;
            case 302:
                handleRedirect(context, response);
                break;
            case 12103:
                handleAgeLimit(context, response);
                break;
            case 12104:
                handleFacialVerification(context, response);
                break;
            default:
                LogUtil2.debug("AbstractUserLoginTask", "HttpResponseCode.default");
                showErrorMessage(response);
                onFailed(response);
                break;
        }
    }

    /**
     * Returns this so it can be chained after construction; set it before the result arrives,
     * because handleAccount, handleNeedAuthCode and finishActivity read it.
     */
    public AbstractUserLoginTask setKeepActivity(boolean keepActivity) {
        this.keepActivity = keepActivity;
        return this;
    }

    /**
     * Performs the platform-specific login call; loginInBackground calls it only with a live,
     * non-finishing Activity.
     */
    abstract BaseResult<Account> requestLogin(Activity activity);

    @Override
    protected void onSuccess3(BaseResult response) {
        // A null result is ignored, so a code-0 response with no Account leads to no navigation.
        Account account = (Account) response.getResult();
        if (account != null) {
            handleAccount(account);
        }
    }

    /**
     * Order matters: a gone Activity reports cancellation; an account that must bind a mobile goes
     * to the person center before success is reported; otherwise success is reported through
     * hideLoading and then keepActivity and the third-party cellphone flag choose the next page.
     */
    protected void handleAccount(Account account) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            Log.i("AbstractUserLoginTask", "activity is null");
            CorePlatform.getInstance().onLoginCancelled(AccountParams.getAccountData(account), CommonParams.LOGIN_TYPE);
            return;
        }

        // Read once here so every later branch uses the same Condition result.
        boolean checkRequired = isCheckRequired(activity);
        if (account.isNeedBindMobile()) {
            openPersonCenter(activity, account, true);
            return;
        }
        hideLoading(activity);

        if (keepActivity) {
            proceedToMain(activity, account, checkRequired);
            return;
        }

        // Example: keepActivity false, isThirdCellphoneSupported true and isSetThirdCellphone true
        // opens the person center with needVerify false; if either flag is false, proceedToMain
        // runs.
        if (isThirdCellphoneSupported() && account.isSetThirdCellphone()) {
            openPersonCenter(activity, account, false);
        } else {
            proceedToMain(activity, account, checkRequired);
        }
    }

    /**
     * Reports login success to LoginManager for LOGIN_TYPE; handleAccount calls it on every path
     * that does not end at the mobile-binding page.
     */
    protected void hideLoading(Activity activity) {
        LoginManager.getInstance().reportLoginSuccess(activity, CommonParams.LOGIN_TYPE);
    }

    /**
     * True by default and for a null Activity; only an Activity implementing
     * LoginManager.Condition can make it false through check().
     */
    protected boolean isCheckRequired(Activity activity) {
        boolean checkRequired = true;
        if (activity != null) {
            if (activity instanceof LoginManager.Condition) {
                checkRequired = ((LoginManager.Condition) activity).check();
            }
        }
        return checkRequired;
    }

    /**
     * True refreshes the current account and false switches account, both through LoginManager.
     */
    protected void proceedToMain(Activity activity, Account account, boolean checkRequired) {
        if (checkRequired) {
            enterMainPage(activity);
        } else {
            enterOtherPage(activity);
        }
    }

    protected void openPersonCenter(Activity activity, Account account, boolean needVerify) {
        // The host Activity is finished afterwards unless keepActivity is set.
        ActivityPersonCenter.startBindPhone(activity, account, needVerify, isCheckRequired(activity));
        finishActivity();
    }

    protected void enterMainPage(Activity activity) {
        LoginManager.getInstance().refreshAccount(activity);
    }

    protected void enterOtherPage(Activity activity) {
        LoginManager.getInstance().switchAccount(activity);
    }

    @Override
    protected void onFailed(BaseResult<?> response) {
        // Lite-login state 2 is sent before the Activity check, so it goes out even when the
        // Activity is gone.
        CorePlatform.getInstance().notifyLiteLoginStateChanged(2, null);
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            Log.i("AbstractUserLoginTask", "activity is null");
            return;
        }

        // Failure tracking is skipped when the subclass returns a null platform name.
        String platform = getPlatformName();
        if (platform != null) {
            LoginManager.getInstance().trackLoginFailure(activity,
                    platform, CommonParams.LOGIN_TYPE, response);
        }
    }

    /**
     * Hook for code 302; subclasses override it to act on the redirect.
     */
    protected void handleRedirect(Context context, BaseResult<?> response) {
        // default do nothing
    }

    /**
     * Final, so subclasses cannot replace the path from code 12102 into real-name verification.
     */
    @Override
    protected final void onTimeout() {
        super.onTimeout();
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            Log.i("AbstractUserLoginTask", "activity is null");
            return;
        }

        checkForceRealName(activity);
    }

    protected void checkForceRealName(final Activity activity) {
        // Expects LoginManager to still hold the temporary account from this login attempt; its
        // type is set to VERIFY_TYPE before it is passed to VerifyManager.
        AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        accountTemp.setType(CommonParams.VERIFY_TYPE);
        HashMap<String, String> params = AccountParams.fromUserId(accountTemp.getUserId());
        DfgaPlatformWrapper.getInstance().uploadEvent2(activity, "monitorEvdavanForceRealName", params);
        VerifyManager.getInstance().forceRealName(activity, isCheckRequired(activity),
                accountTemp,
                new VerifyManager.Callback() {
                    @Override
                    public void onSuccess(Account account) {
                        // The VerifyManager callback is cleared before continuing; codes other
                        // than 12103 and 12104 leave it set and only show the server message.
                        VerifyManager.getInstance().setCallback(null);
                        finishLogin(activity, account);
                    }

                    @Override
                    public void onFailure(BaseResult<Account> response) {
                        if (response != null) {
                            int errorCode = response.getCode();
                            // Codes 12103 and 12104 hand off to the same age-limit and
                            // face-verification flows that handleResponse uses.
                            if (errorCode == 12103) {
                                VerifyManager.getInstance().setCallback(null);
                                handleAgeLimit(activity, response);
                            } else if (errorCode == 12104) {
                                VerifyManager.getInstance().setCallback(null);
                                handleFacialVerification(activity, response);
                            } else {
                                String errorMsg = response.getMessage();
                                if (errorMsg != null) {
                                    ToastUtil2.show(activity, errorMsg);
                                }
                            }

                        }
                    }
        });
    }

    /**
     * Clears the temporary account, announces registration for a new login, and saves the account
     * with a fresh last-login time unless a mobile binding is still needed, then re-enters
     * handleAccount for navigation.
     */
    private void finishLogin(Context context, Account account) {
        LoginManager.getInstance().setAccountTemp(null);
        if (account.isNewLogin()) {
            CorePlatform.getInstance().notifyRegisterSucceeded(context,
                    account.getPlatform(), true, account);
        }
        // An account that must still bind a mobile is not saved here; handleAccount sends it to
        // the person center instead.
        if (!account.isNeedBindMobile()) {
            account.setLastLoginTime(DateUtils.formatTime(System.currentTimeMillis()));
            EventManager.getInstance().saveAccount(context, account);
        }
        handleAccount(account);
    }

    /**
     * Subclasses return false to keep handleAccount from opening the third-party cellphone page.
     */
    protected boolean isThirdCellphoneSupported() {
        return true;
    }

    /**
     * Packs the temporary account's ticket, user id, cellphone and id number with the server
     * message under code 12107; handleNeedAuthCode serializes the result for the lite-login state
     * callback.
     */
    private static BaseResult<AuthTicketInfo> buildAuthCodeResponse(BaseResult<?> response, AccountTemp accountTemp) {
        BaseResult<AuthTicketInfo> authInfoResponse = new BaseResult<>();
        authInfoResponse.setCode(12107);
        AuthTicketInfo info = new AuthTicketInfo();
        info.setTicket(accountTemp.getTicket());
        info.setUserId(accountTemp.getUserId());
        info.setCellphone(accountTemp.getCellphone());
        info.setIdNumber(accountTemp.getIdNumber());
        authInfoResponse.setResult(info);
        authInfoResponse.setMessage(response.getMessage());
        return authInfoResponse;
    }

    protected void handleFacialVerification(final Context context, BaseResult<?> response) {
        // Expects the response to carry an Account; its user id tags the event, and its facial
        // ticket starts the verification.
        final Account account = (Account) response.getResult();
        HashMap<String, String> params = AccountParams.fromUserId(account.getUserId());
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "monitorEvdavanNeedFacial", params);
        VerifyManager.getInstance().startFacialVerify(context, response.getMessage(),
                account.getFacialTicket(), new ResultCallback() {

                    @Override
                    public void onStart() {
                        // onStart restarts the same face verification with this same callback.
                        VerifyManager.getInstance()
                                .retryFacialVerify(context, this);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // nothing
                    }

                    @Override
                    public void onData(String verifyToken, byte[] faceImage) {
                        LogUtil2.info("AbstractUserLoginTask",
                                "onNeedFacial:onSuccess: " + verifyToken);
                        // The face SDK is released before the captured data is submitted.
                        FaceSdkManager.getInstance().release();
                        checkFacialInfo(context, account, verifyToken, faceImage);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish is treated as a cancel: the temporary account is dropped and
                        // the login page is reopened.
                        LoginManager.getInstance().setAccountTemp(null);
                        resumeAfterFacialCancel(context);
                        LogUtil2.warn("AbstractUserLoginTask",
                                "onNeedFacial:onUserCancel");
                    }
                });
    }

    /**
     * checkRequired is false here when the Activity is gone, unlike isCheckRequired, which returns
     * true for null.
     */
    protected void resumeAfterFacialCancel(Context context) {
        Activity activity = activityRef.get();
        boolean checkRequired = false;
        if (activity != null) {
            checkRequired = isCheckRequired(activity);
        }
        SdkUiManager.getInstance().dismissAll();
        LoginManager.getInstance().startLoginPage(context, checkRequired);
    }

    private void checkFacialInfo(final Context context, final Account account,
                                 String verifyToken, byte[] faceImage) {
        // Sends the temporary account's user id and ticket with the facial ticket from the
        // original response; the image is submitted with type avatar.
        AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        FacialRequestHelper.submitFacialVerify(context,
                accountTemp.getUserId(),
                accountTemp.getTicket(),
                account.getFacialTicket(),
                verifyToken,
                "avatar",
                faceImage,
                new RequestCallback<Account>() {

                    @Override
                    public void onSuccess(Account data) {
                        LogUtil2.info("AbstractUserLoginTask",
                                "checkFacialInfo:onSuccess: ");
                        HashMap<String, String> params = AccountParams.fromContext(context);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                                "evdavanFaceSDKSuccess", params);
                        ToastUtil2.show(
                                context,
                                ResourceUtil.getString(context,
                                        "lib_tips_fas_check_passed"));
                        // finishLogin runs only for a non-null account; the pass toast is shown
                        // either way.
                        if (data != null) {
                            finishLogin(context, data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil2.warn("AbstractUserLoginTask",
                                "checkFacialInfo:onFail: code=" + code);
                        HashMap<String, String> params = AccountParams.fromUserId(account.getUserId());
                        // A null message is sent as an empty string, so the event always carries
                        // msg.
                        if (message != null) {
                            params.put("msg", message);
                        } else {
                            params.put("msg", "");
                        }
                        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "evdavanFaceSDKFail", params);
                        // Code 12102 reruns onTimeout and goes back into real-name verification;
                        // any other code clears the temporary account, reopens the login page and
                        // shows a non-empty message.
                        if (code == 12102) {
                            onTimeout();
                        } else {
                            LoginManager.getInstance().setAccountTemp(null);
                            // isCheckRequired returns true when the weak reference is already
                            // cleared.
                            LoginManager.getInstance().startLoginPage(context,
                                    isCheckRequired(activityRef.get()));
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil2.show(context, message);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads an event and opens ActivityContainer with the server message; the login flow does
     * not continue past this.
     */
    private void handleAgeLimit(Context context, BaseResult<?> response) {
        HashMap<String, String> params = AccountParams.defaultParams();
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "monitorEvdavanAgeLimit", params);
        ActivityContainer.startWithMessage(context, response.getMessage());
    }

    /**
     * With keepActivity, state 9 and the JSON auth info go to the lite-login listener; otherwise
     * the auth-code page opens with SecureAuthFragment.
     */
    private void handleNeedAuthCode(Context context, BaseResult<?> response) {
        AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        if (keepActivity) {
            BaseResult<AuthTicketInfo> authInfoResponse = buildAuthCodeResponse(response, accountTemp);
            CorePlatform.getInstance().notifyLiteLoginStateChanged(9, JsonHelper.toJson(authInfoResponse));
        } else {
            ActivityAuthCode.start(activityRef.get(), SecureAuthFragment.class, null);
        }
    }


    protected void handleForceLogin(final Context context, BaseResult<?> response) {
        final AccountTemp accountTemp = LoginManager.getInstance().getAccountTemp();
        // Returns without feedback when no temporary account is held.
        if (accountTemp == null) {
            return;
        }
        accountTemp.setType(CommonParams.VERIFY_TYPE);
        // The temporary account is tagged with VERIFY_TYPE and this task's platform before the
        // forced login starts.
        accountTemp.setPlatform(getPlatformName());

        VerifyManager.getInstance().forceLogin(context, isCheckRequired(activityRef.get()), accountTemp, new VerifyManager.Callback() {

            @Override
            public void onSuccess(Account data) {
                VerifyManager.getInstance().setCallback(null);
                finishLogin(context, data);
            }

            @Override
            public void onFailure(BaseResult<Account> response) {
                if (response != null) {
                    int errorCode = response.getCode();
                    if (errorCode == 12103) {
                        VerifyManager.getInstance().setCallback(null);
                        handleAgeLimit(context, response);
                    } else if (errorCode == 12104) {
                        VerifyManager.getInstance().setCallback(null);
                        handleFacialVerification(context, response);
                    } else if (errorCode == 10093) {
                        VerifyManager.getInstance().setCallback(null);
                        LoginManager.getInstance().setAccountTemp(null);
                        String errorMsg = response.getMessage();
                        if (errorMsg != null) {
                            ToastUtil2.show(context, errorMsg);
                        }

                    } else {
                        String errorMsg = response.getMessage();
                        if (errorMsg != null) {
                            ToastUtil2.show(context, errorMsg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing while keepActivity is set or once the weak reference is cleared.
     */
    void finishActivity() {
        if (keepActivity) {
            return;
        }
        if (activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    protected boolean getKeepActivity() {
        return keepActivity;
    }

    /**
     * Tags forced-login accounts and failure tracking; returning null skips the tracking in
     * onFailed.
     */
    abstract String getPlatformName();
}
