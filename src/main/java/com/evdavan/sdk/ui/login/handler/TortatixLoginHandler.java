/*
 * Performs account-and-password login against the passport service in two requests. requestLogin
 * fetches per-account login data; the password is then encrypted with the returned public key and
 * sent by doVerify or doVerifyCallback. When the login data asks for a slider captcha, a dialog is
 * shown first, and the verify request runs only after it reports a result. The plain path ends in
 * a TicketLoginTask. The callback path records an analytics event and then either queries the
 * passport or reports the error. It does not extend LoginHandler and takes its activity in the
 * constructor.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.content.Context;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.bean.ActivityWmPassport;
import com.evdavan.sdk.bean.AuthCodeInfo;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.TicketResult;
import com.evdavan.sdk.bean.TortatixLoginData;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.net.api.PassportRequest;
import com.evdavan.sdk.net.api.Builder;
import com.evdavan.sdk.net.RequestDispatcher.ResponseProvider;
import com.evdavan.sdk.net.RequestDispatcher.SimpleCallback;
import com.evdavan.sdk.ui.login.SliderCaptchaDialogFragment;
import com.evdavan.sdk.ui.login.task.CallbackLoginTask;
import com.evdavan.sdk.ui.login.task.TicketLoginTask;
import com.evdavan.sdk.ui.setting.account.WmPassportTasks;
import com.evdavan.sdk.util.CryptoUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TortatixLoginHandler {

    /**
     * The password paths check it and return silently, without calling any callback, when the
     * activity has been collected.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Passed to setShowLoading of the login tasks started here; it also decides whether the
     * requests are given the verifying string resource.
     */
    private boolean showProgress;
    /**
     * Passed to setKeepActivity of TicketLoginTask and CallbackLoginTask.
     */
    private boolean allowCancel;

    public TortatixLoginHandler(Activity activity) {
        // Only a weak reference is kept, so this handler does not keep a finished activity alive.
        this.activityRef = new WeakReference<>(activity);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    /**
     * Fire-and-forget variant: failures of the first request are only logged, and success ends in
     * a TicketLoginTask started by doVerify.
     */
    public void loginWithPassword(final String account, final String password) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        requestLogin(account, new TortatixAuthCallback() {
            @Override
            public void onSuccess(final TortatixLoginData data) {
                // needsSliderCaptcha decides between the captcha dialog and a direct verify with
                // null ticket and ecCode.
                if (data.needsSliderCaptcha()) {
                    SliderCaptchaDialogFragment fragment = SliderCaptchaDialogFragment.newInstance(activityRef.get(), data);
                    fragment.setListener(new SliderCaptchaDialogFragment.SliderCaptchaListener() {
                        @Override
                        public void onVerifySuccess() {
                            // This listener method only logs and shows the captcha-ticket tip; the
                            // verify request is sent from onVerifyResult.
                            LogUtil2.w("TortatixPassportAuthTasks", "onTicketInvalid: ");
                            ToastUtil2.showMessage(activity, ResourceUtil.getString(activity, "lib_tips_captcha_ticket_invalid"));
                        }

                        @Override
                        public void onVerifyResult(TicketResult ticket) {
                            ToastUtil2.showMessage(activity, ResourceUtil.getString(activity, "lib_tips_captcha_verify_finish"));
                            // Ticket and ecCode are joined with a semicolon; for example, ticket
                            // "t1" and ecCode "e9" give "t1;e9". That string and the session id
                            // fill doVerify's ticket and ecCode parameters.
                            String tickets = String.format("%s;%s", ticket.getTicket(), ticket.getEcCode());
                            // The password is encrypted only at this point, with the public key
                            // from the login data, so the plain password stays captured in the
                            // closure until the dialog reports back.
                            doVerify(account, CryptoUtils.encrypt(password, data.getPublicKey()), tickets, data.getSessionId());
                        }
                    });

                    fragment.showDialog(activity.getFragmentManager(),
                            "slider_captcha_dialog");
                } else {
                    verifyAccount(account, CryptoUtils.encrypt(password, data.getPublicKey()));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failures of the first request are only logged; the user sees no message from
                // this class.
                LogUtil2.w("TortatixPassportAuthTasks",
                        "authorize onFail: code = " + errorCode + "; message is " + errorMsg);
            }
        });
    }

    /**
     * Same flow as loginWithPassword, but the outcome reaches the caller: first-request and verify
     * failures go to callback.onError, and verify success ends in queryWmPassport with the same
     * callback. A collected activity at entry calls nothing.
     */
    public void loginWithPasswordCallback(final String account, final String password, final RequestCallback<ActivityWmPassport> callback) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        requestLogin(account, new TortatixAuthCallback() {
            @Override
            public void onSuccess(final TortatixLoginData data) {
                if (data.needsSliderCaptcha()) {
                    SliderCaptchaDialogFragment fragment = SliderCaptchaDialogFragment.newInstance(activityRef.get(), data);
                    fragment.setListener(new SliderCaptchaDialogFragment.SliderCaptchaListener() {
                        @Override
                        public void onVerifySuccess() {
                            LogUtil2.w("TortatixPassportAuthTasks", "onTicketInvalid: ");
                            ToastUtil2.showMessage(activity, ResourceUtil.getString(activity, "lib_tips_captcha_ticket_invalid"));
                        }

                        @Override
                        public void onVerifyResult(TicketResult ticket) {
                            ToastUtil2.showMessage(activity, ResourceUtil.getString(activity, "lib_tips_captcha_verify_finish"));
                            String tickets = String.format("%s;%s", ticket.getTicket(), ticket.getEcCode());
                            doVerifyCallback(account, CryptoUtils.encrypt(password, data.getPublicKey()), tickets, data.getSessionId(), callback);
                        }
                    });

                    fragment.showDialog(activity.getFragmentManager(),
                            "slider_captcha_dialog");
                } else {
                    verifyAccountCallback(account, CryptoUtils.encrypt(password, data.getPublicKey()), callback);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil2.w("TortatixPassportAuthTasks",
                        "authorize onFail: code = " + errorCode + "; message is " + errorMsg);
                // A null callback is allowed; the error is then only logged.
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Runs the login-data fetch through RequestDispatcher: the provider builds the request from
     * the account, and the SimpleCallback forwards either the parsed result or the failure code
     * and message to the TortatixAuthCallback.
     */
    private void requestLogin(final String account, final TortatixAuthCallback callback) {
        final Context context = activityRef.get();
        if (context == null) {
            return;
        }
        Builder<TortatixLoginData> builder = new Builder<TortatixLoginData>()
                .setProvider(new ResponseProvider<TortatixLoginData>() {
                    @Override
                    public BaseResult<TortatixLoginData> getResponse() {
                        // Called by the dispatcher, using the context captured when requestLogin
                        // was called.
                        return new PassportRequest(context).fetchLoginData(account);
                    }
                }).setCallback(new SimpleCallback<TortatixLoginData>() {
                    @Override
                    public void onSuccess(BaseResult<TortatixLoginData> result) {
                        super.onSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(BaseResult<TortatixLoginData> result) {
                        super.onFailure(result);
                        // A null result skips the callback, so the caller hears nothing for that
                        // failure.
                        if (callback != null && result != null) {
                            callback.onFail(result.getCode(), result.getMessage());
                        }
                    }
                });
        if (showProgress) {
            builder.setUrl(ResourceUtil.getString(context, "lib_verifying_account_and_password"));
        }
        // The request is dispatched with the activity as its context; results come back through
        // the SimpleCallback above.
        RequestDispatcher.getInstance().executeRequest(context, builder.build());
    }

    /**
     * Direct path without captcha: both ticket and ecCode are null.
     */
    private void verifyAccount(String account, String password) {
        doVerify(account, password, null, null);
    }

    private void verifyAccountCallback(String account, String password, RequestCallback<ActivityWmPassport> callback) {
        doVerifyCallback(account, password, null, null, callback);
    }

    private void doVerify(final String account, final String password, final String ticket, final String ecCode) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Builder<AuthCodeInfo> builder = new Builder<AuthCodeInfo>()
                .setProvider(new ResponseProvider<AuthCodeInfo>() {
                    @Override
                    public BaseResult<AuthCodeInfo> getResponse() {
                        // The configured client id is read when the request runs, not when
                        // doVerify is called.
                        String clientId = String.valueOf(ConfigManager.getInstance().getWmClientId(activityRef.get()));
                        return new PassportRequest(activity).login(account, password, clientId, ticket, ecCode);
                    }
                }).setCallback(new SimpleCallback<AuthCodeInfo>() {
                    // onFailure is not overridden here, so a failed verify starts no
                    // TicketLoginTask and reports nothing through this class.
                    @Override
                    public void onSuccess(BaseResult<AuthCodeInfo> result) {
                        super.onSuccess(result);
                        new TicketLoginTask(activity, result.getResult())
                                .setKeepActivity(allowCancel)
                                .setShowLoading(showProgress)
                                .execute();
                    }
                });
        if (showProgress) {
            builder.setUrl(ResourceUtil.getString(activity, "lib_verifying_account_and_password"));
        }
        RequestDispatcher.getInstance().executeRequest(activity, builder.build());
    }

    private void doVerifyCallback(final String account, final String password,
                                  final String ticket, final String ecCode, final RequestCallback<ActivityWmPassport> callback) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Builder<AuthCodeInfo> builder = new Builder<AuthCodeInfo>()
                .setProvider(new ResponseProvider<AuthCodeInfo>() {
                    @Override
                    public BaseResult<AuthCodeInfo> getResponse() {
                        String clientId = String.valueOf(ConfigManager.getInstance().getWmClientId(activityRef.get()));
                        return new PassportRequest(activity).login(account, password, clientId, ticket, ecCode);
                    }
                }).setCallback(new SimpleCallback<AuthCodeInfo>() {
                    @Override
                    public void onSuccess(BaseResult<AuthCodeInfo> result) {
                        super.onSuccess(result);
                        // The auth code and user id from this result are what queryWmPassport
                        // needs to finish the login for the caller.
                        final AuthCodeInfo info = result.getResult();
                        HashMap<String, String> params = AccountParams.build(activity);
                        // The analytics params built from the activity get the user id added under
                        // the wanmeiuid key before the success event is sent.
                        params.put("wanmeiuid", String.valueOf(info.getUserId()));
                        DfgaPlatformWrapper.getInstance().uploadEvent2(activity, "validateTortatixPassportSuccess", params);
                        WmPassportTasks.queryWmPassport(activity, info.getAuthCode(),
                                String.valueOf(info.getUserId()), callback);
                    }

                    @Override
                    public void onFailure(BaseResult<AuthCodeInfo> result) {
                        super.onFailure(result);
                        // The failure event carries the server error code, and the caller then
                        // gets the same code and message.
                        HashMap<String, String> params = AccountParams.build(activity);
                        params.put("errorCode", String.valueOf(result.getCode()));
                        DfgaPlatformWrapper.getInstance().uploadEvent2(activity, "validateTortatixPassportFail", params);
                        if (callback != null) {
                            callback.onError(result.getCode(), result.getMessage());
                        }
                    }
                });
        if (showProgress) {
            builder.setUrl(ResourceUtil.getString(activity, "lib_verifying_account_and_password"));
        }
        RequestDispatcher.getInstance().executeRequest(activity, builder.build());
    }

    /**
     * Session login does not use activityRef: the caller passes the activity, and
     * CallbackLoginTask reports to the given listener using the current flag values.
     */
    public void loginBySession(Activity activity, String sessionId, RequestCallback<Object> callback) {
        new CallbackLoginTask(activity, sessionId)
                .setListener(callback)
                .setKeepActivity(allowCancel)
                .setShowLoading(showProgress)
                .execute();
    }

    /**
     * Result contract of requestLogin: onSuccess gets the parsed login data, and onFail gets the
     * server code and message.
     */
    public interface TortatixAuthCallback {

        void onSuccess(TortatixLoginData info);

        void onFail(int errorCode, String errorMsg);
    }
}
