/*
 * Shows a security check during login, where the user confirms identity with an SMS code sent to
 * the pending account's cellphone or with facial verification. onInitData takes the pending
 * AccountTemp from LoginManager, and onInitViewData then reads it to choose the visible panel and
 * attach every listener, so those two must run in that order. Sending a code starts a 60-second
 * countdown that keeps the send button disabled. A typed code goes to
 * TortatixLoginHandler.loginBySession, while facial confirmation runs FasVerifyLoginTask and
 * offers a retry dialog when it fails. Successful verification and both cancel buttons leave the
 * screen through goBack().
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.alert.TitleAlertDialog;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.FaceSdkManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.login.handler.TortatixLoginHandler;
import com.evdavan.sdk.ui.login.task.FasVerifyLoginTask;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ViewInjector;

/**
 * 当登录需要验证的时候,可以弹出改对话框给客户端展示
 */
public class SecureAuthFragment extends BaseFragment {

    /**
     * Written only in onConfigurationChanged, where it snapshots whether the send button was
     * enabled at that moment.
     */
    protected boolean sendEnabled = false;

    @ViewMapping(str_ID = "ll_cellphone")
    ViewGroup cellphoneLayout;
    @ViewMapping(str_ID = "tv_cellphone_tips")
    TextView cellphoneTips;
    @ViewMapping(str_ID = "et_authcode")
    EditText authCodeInput;
    @ViewMapping(str_ID = "btn_send")
    Button sendButton;
    @ViewMapping(str_ID = "btn_cancel")
    Button cancelButton;
    @ViewMapping(str_ID = "btn_confirm")
    Button confirmButton;
    @ViewMapping(str_ID = "tv_cellphone_switch")
    TextView cellphoneSwitch;

    @ViewMapping(str_ID = "ll_facial")
    ViewGroup facialLayout;
    @ViewMapping(str_ID = "btn_facial_cancel")
    Button facialCancelButton;
    @ViewMapping(str_ID = "btn_facial_confirm")
    Button facialConfirmButton;
    @ViewMapping(str_ID = "tv_facial_switch")
    TextView facialSwitch;

    /**
     * Pending account read once in onInitData. When it is null, onInitViewData returns before any
     * panel or listener is set up.
     */
    private AccountTemp accountTemp;
    /**
     * Holds at most one running countdown, because startCountDown cancels the previous timer
     * before it creates a new one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(4);
        accountTemp = LoginManager.getInstance().getAccountTemp();
    }

    @Override
    protected void onInitTitle(boolean isTelecom) {
        // The isTelecom argument is ignored, and true is always passed to the base class.
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_security_cert"));
        hideTitleLeftArrow();
    }

    @Override
    protected View onInitView(View view) {
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_secure_auth"), null);
        // Fills the @ViewMapping fields from contentView. onInitViewData dereferences those
        // fields, so this must run first.
        ViewInjector.inject(this, contentView);
        return contentView;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
        // With no pending account, nothing is shown or wired, and the panels keep the layout's
        // default visibility.
        if (accountTemp == null) return;

        boolean hasCellphone = !StringUtil.isEmpty(accountTemp.getCellphone());
        boolean hasFacial = !StringUtil.isEmpty(accountTemp.getFacialInfo());
        // The cellphone panel wins when both methods exist, and the switch link to the facial
        // panel is shown only then. With facial data alone, the facial panel's switch stays hidden
        // because there is no cellphone panel to return to. With neither, both panels are hidden.
        if (hasCellphone) {
            cellphoneLayout.setVisibility(View.VISIBLE);
            facialLayout.setVisibility(View.GONE);
            cellphoneSwitch.setVisibility(hasFacial ? View.VISIBLE : View.GONE);
        } else if (hasFacial) {
            cellphoneLayout.setVisibility(View.GONE);
            facialLayout.setVisibility(View.VISIBLE);
            facialSwitch.setVisibility(View.GONE);
        } else {
            cellphoneLayout.setVisibility(View.GONE);
            facialLayout.setVisibility(View.GONE);
        }

        // Runs even when the cellphone panel is hidden, so the tip is formatted with whatever
        // getCellphone returns.
        cellphoneTips.setText(String.format(ResourceUtil.getString(mContext, "lib_tips_security_cellphone"), accountTemp.getCellphone()));

        // 发送验证码
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to send a code for the pending user id. On success the button is
                // disabled and the countdown starts. On error the button is re-enabled and its
                // original label is restored.
                CellphoneAuthTasks.verifyCurrentUid(mContext, accountTemp.getUserId(), false, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        sendButton.setEnabled(false);
                        startCountDown();
                    }

                    @Override
                    public void onError(int resultCode, String resultMessage) {
                        sendButton.setEnabled(true);
                        sendButton.setText(ResourceUtil.getString(mContext, "lib_security_send_auth_code"));
                    }
                });
            }
        });
        // 手机验证
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input is used, and an empty code is ignored without any message.
                String code = authCodeInput.getText().toString().trim();
                if (!StringUtil.isEmpty(code)) {
                    TortatixLoginHandler handler = new TortatixLoginHandler(getActivity());
                    handler.setShowProgress(true);
                    // A successful session login closes this screen. A failure is only logged, so
                    // the user stays here and can retry.
                    handler.loginBySession(getActivity(), code, new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            goBack();
                        }

                        @Override
                        public void onError(int resultCode, String resultMessage) {
                            LogUtil2.e("SecurityCertDialog", "secureAuthValidatePhoneCaptcha onFail: code = " + resultCode + "; " + "message is " + resultMessage);
                        }
                    });
                }
            }
        });
        // 取消验证
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // 手机/面部切换
        cellphoneSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellphoneLayout.setVisibility(View.GONE);
                facialLayout.setVisibility(View.VISIBLE);
            }
        });
        facialSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellphoneLayout.setVisibility(View.VISIBLE);
                facialLayout.setVisibility(View.GONE);
            }
        });

        // 面部验证
        facialCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        facialConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on each tap. It is final so the retry callback can restart
                // the same instance, with this listener still attached.
                final FasVerifyLoginTask fasTask = new FasVerifyLoginTask();
                fasTask.setListener(new FasVerifyLoginTask.FasVerifyListener() {
                    @Override
                    public void onSuccess(Account account) {
                        goBack();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Only errorCode -1 produces a dialog that offers retry. Any other code
                        // gets a dialog with just a cancel button.
                        showRetryDialog(mContext, message, errorCode == -1, new RetryCallback() {
                            @Override
                            public void onRetry() {
                                // Retries with the same user id, token and flag as the first
                                // attempt.
                                fasTask.startFacialVerify(mContext, accountTemp.getUserId(), accountTemp.getToken(), true);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                fasTask.startFacialVerify(mContext, accountTemp.getUserId(), accountTemp.getToken(), true);
            }
        });
    }

    /**
     * Builds a TitleAlertDialog showing the failure message. A retryable dialog is a CONFIRM with
     * retry and cancel buttons, and any other is an ALERT whose only button is cancel. Cancel
     * releases FaceSdkManager before calling callback.onCancel. Retry uploads a
     * "clickAgainFaceSDK" event and calls onRetry without releasing the SDK. Both callbacks are
     * guarded against a null callback.
     */
    private void showRetryDialog(final Context context, String message, boolean retryable, final RetryCallback callback) {
        final String btnRetry = ResourceUtil.getString(context, "lib_tips_fas_error_btn_retry");
        final String btnCancel = ResourceUtil.getString(context, "lib_tips_fas_error_btn_cancel");

        TitleAlertDialog.Builder builder = new TitleAlertDialog.Builder(context, ResourceUtil.getStyleId(context, "LibDialog"));
        builder.setMessage(message);
        View.OnClickListener cancelCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceSdkManager.getInstance().release();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        if (retryable) {
            builder.setType(TitleAlertDialog.DialogType.CONFIRM);
            builder.setPositiveButton(btnRetry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "clickAgainFaceSDK", AccountParams.fromContext(context));
                    if (callback != null) {
                        callback.onRetry();
                    }
                }
            });
            builder.setNegativeButton(btnCancel, cancelCallback);
        } else {
            builder.setType(TitleAlertDialog.DialogType.ALERT);
            builder.setPositiveButton(btnCancel, cancelCallback);
        }
        TitleAlertDialog dialog = builder.create();
        // The window is adapted only when fast login is available.
        if (ConfigManager.getInstance().isFastLoginAvailable(context)) {
            DensityUtil.adaptWindow(dialog.getWindow());
        }
        dialog.show();
    }

    interface RetryCallback {

        void onRetry();

        void onCancel();
    }

    /**
     * Cancelling any running timer first stops two timers from writing to the button at once. The
     * countdown runs for 60000 ms with ticks every 1000 ms, and onFinish re-enables the button and
     * restores its label.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59800 ms remaining is shown as "59s".
                sendButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText(ResourceUtil.getString(mContext, "lib_security_send_auth_code"));
            }
        }.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sendEnabled = sendButton.isEnabled();
    }
}
