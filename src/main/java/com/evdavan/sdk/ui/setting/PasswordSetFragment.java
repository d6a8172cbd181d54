/*
 * Sets a new password after verifying a code sent to the account's email or phone. The arguments
 * give the account, an email code type, and an auth code type (default 2) that picks the title.
 * setupViews logs an open event, fills the tips with the stored email or phone, wires the resend
 * and confirm buttons, and starts a 60-second resend countdown. SendAuthCodeTask requests a new
 * code, and confirm checks the inputs before running ResetPasswordTask. The timer and the counting
 * and countingDown flags are shared by the countdown, the resend task and the configuration-change
 * hook.
 */
package com.evdavan.sdk.ui.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.setting.account.ResetPasswordTask;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class PasswordSetFragment extends BaseFragment {

    @ViewMapping(str_ID = "tvSendPhoneTips")
    private TextView sendTipsView;

    @ViewMapping(str_ID = "etAuthCode")
    private EditTextWithClearButton authCodeEdit;

    @ViewMapping(str_ID = "btnAgainSend")
    private Button resendButton;

    @ViewMapping(str_ID = "tvSetPasswordTips")
    private TextView passwordTipsView;

    @ViewMapping(str_ID = "etInputPwd")
    private PasswordEditText passwordEdit;

    @ViewMapping(str_ID = "etConfirmPwd")
    private PasswordEditText confirmPasswordEdit;

    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;

    private int authCodeType;
    private String account;
    private String emailAuthCodeType;
    private CountDownTimer timer;
    /**
     * Holds whether the resend button was enabled when the configuration last changed; setupViews
     * reads it to decide whether to restart the countdown.
     */
    protected boolean countingDown = false;
    /**
     * Set on each timer tick and cleared when the timer finishes, so it stays false until the
     * first tick has run.
     */
    private boolean counting = false;

    @Override
    protected void onInitData() {
        super.onInitData();
        if (getArguments() != null) {
            account = getArguments().getString("account");
            emailAuthCodeType = getArguments().getString("dfgaEmailAuthCodeType");
            authCodeType = getArguments().getInt("auth_code_type", 2);
        }
    }

    @Override
    protected void onInitTitle(boolean isDialog) {
        super.onInitTitle(true);
        // Only types 2 and 3 set a title; any other value is logged and the title is left unset.
        switch (authCodeType) {
            case 2:
                mTitleLayout.setTitle(getResString("PasswordForgotVerificationFragment_2"));
                break;
            case 3:
                mTitleLayout.setTitle(getResString("PasswordForgotVerificationFragment_3"));
                break;
            default:
                Log.e("ForgotVerification", "onInitTitle: mAuthCodeType not right is " + authCodeType);
                break;
        }
    }

    @Override
    protected View onInitView(View contentView) {
        View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_password_set"), null);
        ViewInjector.inject(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        confirmPasswordEdit.setHintText(getResString("lib_password_set_hint_confirm"));
    }

    private void setupViews() {
        HashMap<String, String> map = AccountParams.createParams(mContext);
        // Email accounts send the email and the email code type with the event; other accounts
        // send the fixed type from getAuthCodeType.
        if (StringUtil.isEmail(account)) {
            map.put("email", account);
            map.put("type", emailAuthCodeType);
            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openEvdaVanEmailCodeView", map);
        } else {
            map.put("type", getAuthCodeType());
            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openSmsAuthenticateView", map);
        }

        // The tips show the account's stored display email or phone, not the raw account argument.
        Account tempAccount = CorePlatform.getInstance().getAccount(mContext);
        String emailOrPhone;
        if (StringUtil.isEmail(account)) {
            emailOrPhone = tempAccount.getShowEmail();
        } else {
            emailOrPhone = tempAccount.getShowCellphone();
        }

        sendTipsView.setText(String.format(getResString("lib_password_set_send_auth_code_tips"), emailOrPhone));
        passwordTipsView.setText(String.format(getResString("lib_password_set_tips"), emailOrPhone));

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old code is cleared before a new one is requested; when offline the request
                // is skipped with no message.
                authCodeEdit.setText("");
                HashMap<String, String> map = CommonParams.createParamsWithContext(mContext);
                if (StringUtil.isEmail(account)) {
                    map.put("email", account);
                    map.put("type", emailAuthCodeType);
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickResendEmailButton", map);
                } else {
                    map.put("type", getAuthCodeType());
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickResendSMSButton", map);
                }
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    new SendAuthCodeTask().execute();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure with a toast: code
                // present, password valid, confirmation present, then both passwords equal. Only
                // after all pass, and only when online, is the reset sent, with the same type 10
                // used for the code.
                String authCode = authCodeEdit.getText().toString();
                if (StringUtil.isEmpty(authCode)) {
                    ToastUtil2.show(mContext, getResString("lib_auth_code_null"));
                    return;
                }

                if (!isValidPassword(passwordEdit.getPassword())) {
                    return;
                }

                if (TextUtils.isEmpty(confirmPasswordEdit.getPassword())) {
                    ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_2"));
                    return;
                }

                String password = passwordEdit.getPassword();
                String confirmPassword = confirmPasswordEdit.getPassword();
                if (!password.equals(confirmPassword)) {
                    ToastUtil2.show(mContext, getResString("lib_password_not_same"));
                    return;
                }

                NetworkUtil networkUtil = NetworkUtil.getInstance(mContext);
                if (networkUtil.isNetworkAvailable()) {
                    new ResetPasswordTask(mActivity, account, authCode, password, 10).execute();
                }
            }
        });

        // When no tick has run yet, an enabled button from the saved state is shown ready to
        // resend. Otherwise the button is disabled and a new countdown starts, as on first entry,
        // where countingDown is false. Once a tick has run, nothing here changes and the running
        // timer keeps updating the button.
        if (!counting) {
            if (countingDown) {
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
            } else {
                resendButton.setEnabled(false);
                startCountDown();
            }
        }
    }

    private boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_2"));
            return false;
        }
        // Accepts lengths 6 through 16 inclusive; for example, 5 or 17 characters show the length
        // toast.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_3"));
            return false;
        }
        return true;
    }

    public void startCountDown() {
        // Any running timer is cancelled first so that only one timer writes to the button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                // Shows whole seconds left; for example, 59999 ms gives 59s.
                resendButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                counting = false;
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
            }
        };
        timer.start();
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        super.saveDataBeforeConfigurationChanged();
        // Saves the button's enabled state, which is true only after the countdown finished or a
        // send failed.
        countingDown = resendButton.isEnabled();
    }

    private String getAuthCodeType() {
        return String.valueOf(10);
    }

    private class SendAuthCodeTask extends ResultDialogHandler {

        public SendAuthCodeTask() {
            super(mContext, "", false);
        }

        /**
         * Returns null without calling the server when the account is empty. Email accounts get an
         * email captcha and others a bind captcha with type 10, both for the currently stored
         * account.
         */
        @Override
        protected BaseResult<?> runInBackground(Object... object) {
            ApiClient client = new ApiClient(mContext);
            if (TextUtils.isEmpty(account)) {
                return null;
            }
            Account tempAccount = CorePlatform.getInstance().getAccount(mContext);
            BaseResult<?> result;
            if (StringUtil.isEmail(account)) {
                result = client.sendEmailCaptchaForAccount(tempAccount, account);
            } else {
                result = client.sendBindCaptcha(tempAccount, account, 10);
            }
            return result;
        }

        /**
         * A successful send locks the button and restarts the 60-second countdown.
         */
        @Override
        protected void onSuccess3(BaseResult<?> result) {
            super.onSuccess3(result);
            resendButton.setEnabled(false);
            startCountDown();
        }

        /**
         * A failed send re-enables the button at once so the user can retry.
         */
        @Override
        protected void onFailed(BaseResult<?> result) {
            super.onFailed(result);
            resendButton.setEnabled(true);
            resendButton.setText(getResString("lib_send_auth_code_resend"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer touch the button after the fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
