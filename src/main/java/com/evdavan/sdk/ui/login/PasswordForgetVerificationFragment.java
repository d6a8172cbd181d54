/*
 * Drives a password reset: the account and code type arrive as fragment arguments, both tip texts
 * show a masked form of the account, and the user enters the received auth code and a new password
 * twice. Resend clears the code field and requests a fresh code through SendAuthCodeTask. A
 * 60-second CountDownTimer keeps the resend button disabled between requests, and countingDown
 * plus buttonEnabled carry that button state into setupListeners when the view is built again.
 * Confirm checks the inputs locally in a fixed order and hands account, code and password to
 * PasswordResetTask, while onDestroy cancels the timer so its callbacks stop touching the views.
 */
package com.evdavan.sdk.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.login.task.PasswordResetTask;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class PasswordForgetVerificationFragment extends BaseFragment {

    /**
     * time counting down
     */
    private CountDownTimer countDownTimer;

    /**
     * Filled from the "account" argument; onInitViewData treats it as a phone number or an email
     * when masking, it is sent as "email" in events, and SendAuthCodeTask sends it to
     * sendEmailCaptcha.
     */
    private String account;
    /**
     * Read from the "dfgaEmailAuthCodeType" argument and used here only as the "type" value of the
     * uploaded events.
     */
    private String authCodeType;

    /**
     * Snapshot of the resend button's enabled state taken in saveDataBeforeConfigurationChanged;
     * false by default, so the first build disables the button and starts a countdown.
     */
    protected boolean buttonEnabled = false;
    /**
     * Set true on each timer tick and false in onFinish; while true, setupListeners leaves the
     * resend button to the running timer.
     */
    private boolean countingDown = false;

    @ViewMapping(str_ID = "tvSendPhoneTips")
    private TextView sendPhoneTips;
    @ViewMapping(str_ID = "etAuthCode")
    private EditTextWithClearButton authCodeInput;
    @ViewMapping(str_ID = "btnAgainSend")
    private Button resendButton;
    @ViewMapping(str_ID = "tvSetPasswordTips")
    private TextView setPasswordTips;
    @ViewMapping(str_ID = "etInputPwd")
    private PasswordEditText passwordInput;
    @ViewMapping(str_ID = "etConfirmPwd")
    private PasswordEditText confirmPasswordInput;
    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;

    @Override
    protected void onInitData() {
        super.onInitData();

        // Without arguments account and authCodeType stay null, and SendAuthCodeTask then returns
        // null instead of calling the server.
        if( getArguments() != null ){
            account = getArguments().getString("account");
            authCodeType = getArguments().getString("dfgaEmailAuthCodeType");
        }

        setFragmentSize(4);
    }

    @Override
    protected void onInitTitle(boolean isSameLayoutBetweenLandAndPort) {
        // Passes true whatever value the caller supplied.
        super.onInitTitle(true);

        mTitleLayout.setTitle(getResString("PasswordForgotVerificationFragment_1"));
    }

    @Override
    protected View onInitView(View view) {
        View view2 = mActivity.getLayoutInflater().inflate(
                getResLayoutId("lib_fragment_password_forget"), null);
        // Fills the @ViewMapping fields from view2; it must run before setupListeners, which
        // dereferences resendButton, authCodeInput and the other injected views.
        ViewInjector.inject(this, view2);
        setupListeners();
        return view2;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();

        // Makes the keyboard action on the first password field move to the confirm field.
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        confirmPasswordInput.setHintText(getResString("lib_password_set_hint_confirm"));

        String target;
        // Both tip strings are format patterns that receive the same masked account, chosen by
        // whether StringUtil.isPhoneNumber accepts it.
        if( StringUtil.isPhoneNumber(account) ){
            target = StringUtil.maskPhoneNumber(account);
        } else {
            target = StringUtil.maskEmail(account);
        }
        sendPhoneTips.setText(String.format(getResString("lib_password_set_send_auth_code_tips"), target));
        setPasswordTips.setText(String.format(getResString("lib_password_set_tips"), target));
    }

    private void setupListeners() {

        // This event is uploaded each time the view is built and set up, not only once per
        // fragment.
        HashMap<String, String> paramsMap = AccountParams.fromContext(mContext);
        paramsMap.put("email", account);
        paramsMap.put("type", authCodeType);
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                "openEvdaVanEmailCodeView", paramsMap);

        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the old code before a new one is requested, so a stale code is not
                // submitted.
                authCodeInput.setText("");
                HashMap<String, String> paramsMap = CommonParams.fromContext(mContext);
                paramsMap.put("email", account);
                paramsMap.put("type", authCodeType);
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                        "clickResendEmailButton", paramsMap);
                // When offline nothing is sent and the button is left as it was.
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    new SendAuthCodeTask().execute();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: code present, password valid, confirmation present, both
                // passwords equal; the first failure shows a toast and stops the click.
                if (StringUtil.isEmpty(authCodeInput.getText().toString())) {
                    ToastUtil2.show(mContext, getResString("lib_auth_code_null"));
                    return;
                }

                if (!checkPassword(passwordInput.getPassword())) {
                    return;
                }

                if (TextUtils.isEmpty(confirmPasswordInput.getPassword())) {
                    ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_2"));
                    return;
                }

                if (!passwordInput.getPassword().equals(confirmPasswordInput.getPassword())) {
                    ToastUtil2.show(mContext, getResString("lib_password_not_same"));
                    return;
                }

                String authCode = authCodeInput.getText().toString();
                String pwd = passwordInput.getPassword();

                // Offline, the click ends here without a request or a message from this method.
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    new PasswordResetTask(mActivity, account, authCode, pwd).execute();
                }
            }
        });

        // On the first build buttonEnabled is false, so the button is disabled and a countdown
        // starts; after a configuration change with the timer finished, the saved true re-enables
        // it with the resend label; if a countdown is still running, nothing is changed here.
        if (!countingDown) {
            if (buttonEnabled) {
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
            } else {
                resendButton.setEnabled(false);
                startCountDown();
            }
        }
    }

    /**
     * check password is not empty and length between 6 and 16
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_2"));
            return false;
        }
        // Length is checked after emptiness, for example 5 characters fails, 6 and 16 pass, 17
        // fails.
        if (password.length() >= 6 && password.length() <= 16) {
        } else {
            ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_3"));
            return false;
        }
        return true;
    }

    /**
     * Requests a new auth code for the account.
     */
    private class SendAuthCodeTask extends ResultDialogHandler {

        public SendAuthCodeTask() {
            super(mContext, "", false);
        }

        @Override
        protected BaseResult<?> runInBackground(Object... params) {
            ApiClient service = new ApiClient(mContext);
            if (TextUtils.isEmpty(account)) {
                return null;
            }
            return service.sendEmailCaptcha(account);
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            // A successful send disables the button again and restarts the 60-second wait.
            super.onSuccess3(result);
            resendButton.setEnabled(false);
            startCountDown();
        }

        @Override
        protected void onFailed(BaseResult<?> result) {
            super.onFailed(result);
            // On failure the button is re-enabled with the resend label so the user can try again
            // at once.
            resendButton.setEnabled(true);
            resendButton.setText(getResString("lib_send_auth_code_resend"));
        }
    }

    public void startCountDown() {
        // An older timer is cancelled first so two timers never write to the same button text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 60 000 ms total with a tick each 1 000 ms; with 59 800 ms left the button reads "59s",
        // because integer division drops the remainder.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                countingDown = true;
                resendButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes usable again and its label goes back
                // to the resend text.
                countingDown = false;
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
            }
        }.start();
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        super.saveDataBeforeConfigurationChanged();
        // Records whether resend is enabled so the rebuilt view's setupListeners can restore that
        // state.
        buttonEnabled = resendButton.isEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from running against the destroyed fragment's
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
