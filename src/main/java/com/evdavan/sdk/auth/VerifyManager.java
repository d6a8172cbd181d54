package com.evdavan.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.alert.TitleAlertDialog;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.UrlConfig;
import com.evdavan.sdk.ui.login.ActivityRealName;
import com.evdavan.sdk.ui.login.TermsDialogFragment;
import com.evdavan.sdk.ui.login.ViewActionCallback;
import com.evdavan.sdk.util.ResourceUtil;
import com.wellevia.fas.DetectCallback;
import com.wellevia.fas.InitCallback;
import com.wellevia.fas.OnUserCloseDetectCallback;

/**
 * The checks a login may need before it completes: the real-name screen, the phone binding of a
 * third-party account, and the face check (the rules or the contract, then the face check SDK's
 * capture).
 *
 * Face check callbacks: onData(token, video) on a capture, onStart when the user asks to try
 * again after a failure, onError when it fails for good, onFinish when the user gives up.
 */
public class VerifyManager {
    private static final VerifyManager INSTANCE = new VerifyManager();

    private Callback callback;
    private String facialTicket;

    private VerifyManager() {
    }

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Opens the real-name screen for the unfinished login; the callback hears its outcome. */
    public void forceRealName(Context context, boolean checkRequired, AccountTemp accountTemp, Callback callback) {
        setCallback(callback);
        RealNameManager.getInstance().setRealNameCallback(new RealNameManager.RealNameCallback() {
            @Override
            public void onRealNameSuccess(Account account) {
                if (VerifyManager.this.callback != null) {
                    VerifyManager.this.callback.onSuccess(account);
                }
            }

            @Override
            public void onRealNameFailure(BaseResult<Account> result) {
                if (VerifyManager.this.callback != null) {
                    VerifyManager.this.callback.onFailure(result);
                }
            }
        });
        ActivityRealName.startRealNameTips(context, checkRequired, accountTemp);
    }

    /** Opens the phone binding of a third-party login that must be tied to an account. */
    public void forceLogin(Context context, boolean checkRequired, AccountTemp accountTemp, Callback callback) {
        setCallback(callback);
        LoginCallbackHolder.getInstance().setListener(callback);
        ActivityRealName.startBindPhone(context, checkRequired, accountTemp);
    }

    /** The face check a login asks for: the server's message and the rules, then the capture. */
    public void startFacialVerify(Context context, String message, String facialTicket, ResultCallback callback) {
        String text = message == null ? ResourceUtil.getString(context, "lib_tips_fas_rule_message") : message;
        showRules(context, text, facialTicket, callback);
    }

    /** The rules of the face check (the contract at the given address), then the capture. */
    public void startFacialContract(final Context context, String contractUrl, final String facialTicket, boolean checkRequired,
                                    final ResultCallback callback) {
        TermsDialogFragment contract = TermsDialogFragment.newInstance(context, contractUrl);
        contract.setListener(new ViewActionCallback() {
            @Override
            public void onPrimaryClick(View view) {
                capture(context, facialTicket, callback);
            }

            @Override
            public void onSecondaryClick(View view) {
                callback.onFinish();
            }
        });
        contract.showDialog(((Activity) context).getFragmentManager(), "facial_contract");
    }

    /** Another capture with the last ticket, after the user chose to try again. */
    public void retryFacialVerify(Context context, ResultCallback callback) {
        capture(context, facialTicket, callback);
    }

    private void showRules(final Context context, String message, final String ticket, final ResultCallback callback) {
        new TitleAlertDialog.Builder(context, ResourceUtil.getStyleId(context, "LibDialog"))
                .setMessage(message)
                .setPositiveButton(ResourceUtil.getString(context, "lib_tips_fas_rule_btn_positive"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        capture(context, ticket, callback);
                    }
                })
                .setNegativeButton(ResourceUtil.getString(context, "lib_tips_fas_rule_btn_negative"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onFinish();
                    }
                })
                .create().show();
    }

    private void capture(final Context context, final String ticket, final ResultCallback callback) {
        this.facialTicket = ticket;
        final com.wellevia.fas.core.FaceSdkManager fas = com.wellevia.fas.core.FaceSdkManager.getInstance();
        String appId = String.valueOf(CorePlatform.getInstance().getAppId(context));
        fas.init(context, appId, CorePlatform.getInstance().getAppKey(context), UrlConfig.hostUrls[0], new InitCallback() {
            @Override
            public void onInitSuccess() {
                fas.startDetect(ticket, new DetectCallback() {
                    @Override
                    public void onSuccess(String token, byte[] video) {
                        callback.onData(token, video);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        showRetry(context, code, message, callback);
                    }
                }, new OnUserCloseDetectCallback() {
                    @Override
                    public void onUserCloseDetect() {
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onInitFailed(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private void showRetry(Context context, final int code, final String message, final ResultCallback callback) {
        new TitleAlertDialog.Builder(context, ResourceUtil.getStyleId(context, "LibDialog"))
                .setMessage(ResourceUtil.getString(context, "lib_tips_fas_error_retry_message"))
                .setPositiveButton(ResourceUtil.getString(context, "lib_tips_fas_error_btn_retry"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onStart();
                    }
                })
                .setNegativeButton(ResourceUtil.getString(context, "lib_tips_fas_error_btn_cancel"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onError(code, message);
                    }
                })
                .create().show();
    }

    /** Outcome of a login's check. */
    public interface Callback {
        void onSuccess(Account account);

        void onFailure(BaseResult<Account> result);
    }
}
