/*
 * Screen that checks the signed-in account's phone with a voice code, then calls bindQrCellphone
 * with that phone, the code and the qr_value argument. onInitData loads the stored account, the
 * shared auth listener and qr_value; onInitView injects the views and wires the close, send,
 * code-entry and protocol handlers. Sending needs the protocol box checked, and a successful send
 * locks the button behind a 60-second countdown. A complete code is verified, then the listener
 * gets a MOBILE success and the activity finishes; closing reports a MOBILE cancel instead.
 */
package com.evdavan.sdk.ui.auth;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.UserAuthManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.ui.login.task.AccountRefresher;
import com.evdavan.sdk.ui.view.ProtocolTextView;
import com.evdavan.sdk.ui.view.VerifyCodeView;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

public class SmsVoiceAuthFragment extends BaseFragment {

    /**
     * Filled by ViewInjector.inject in onInitView from the layout id named in each annotation, so
     * these are null until onInitView has run.
     */
    @ViewMapping(str_ID = "ivClose")
    private ImageView closeIcon;

    @ViewMapping(str_ID = "tvNumber")
    private TextView phoneNumberText;

    @ViewMapping(str_ID = "vcvAuthCode")
    private VerifyCodeView authCodeView;

    @ViewMapping(str_ID = "tvVoiceAuthCodeTips")
    private TextView voiceTipsText;

    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;

    /**
     * The layout hosts the touch delegate set in bindListeners, which forwards taps in its
     * top-left corner to the checkbox.
     */
    @ViewMapping(str_ID = "llUserProtocolLayout")
    private ViewGroup protocolLayout;
    @ViewMapping(str_ID = "cbUserProtocol")
    private CheckBox protocolCheckBox;
    @ViewMapping(str_ID = "tvUserProtocol")
    private ProtocolTextView protocolText;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it only runs hideTipsRunnable.
     */
    private final Handler handler = new Handler();

    /**
     * Read in onInitData and used for the user id, token and phone in every request, so a null
     * account fails in loadUserInfo.
     */
    private Account account;
    /**
     * May be null; every use is guarded, and nothing is reported when it is missing.
     */
    private EvdavanPlatform.OnAuthListener authListener;
    private CountDownTimer countDownTimer;
    /**
     * Starts true and is only rewritten in saveDataBeforeConfigurationChanged, from the button's
     * enabled state. onInitViewData reads it to decide whether to restart the countdown.
     */
    protected boolean sendEnabled = true;
    /**
     * Stays null when the fragment has no arguments, and is passed to bindQrCellphone as is.
     */
    private String qrValue;

    /**
     * Undoes the confirm click's tips and input lock. The click posts it 2000 ms later whether or
     * not a send request was made.
     */
    private final Runnable hideTipsRunnable = new Runnable() {

        @Override
        public void run() {
            voiceTipsText.setVisibility(View.GONE);
            authCodeView.setEnabled(true);
        }
    };

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(6);
        // Precondition for loadUserInfo and both tasks, which dereference account without a null
        // check.
        account = CorePlatform.getInstance().getAccount(mContext);
        authListener = UserAuthManager.getInstance().getAuthListener();
        if (getArguments() != null) {
            qrValue = getArguments().getString("qr_value");
        }
    }

    @Override
    protected View onInitView(View rootView) {
        // Inflated with no parent, so the root's layout params come from whoever attaches the
        // returned view.
        View view = mActivity.getLayoutInflater().inflate(
                getResLayoutId("lib_auth_voice_layout"), null);
        // Injection must come before bindListeners, which dereferences the injected views.
        ViewInjector.inject(this, view);
        bindListeners();
        return view;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();

        loadUserInfo();

        // A send still in cooldown before a configuration change restarts a full 60-second
        // countdown, not the time that was left.
        if (sendEnabled) {
            confirmButton.setEnabled(true);
            confirmButton
                    .setText(getResString("lib_auth_voice_send_auth_code"));
        } else {
            confirmButton.setEnabled(false);
            startCountDown();
        }
    }

    private void loadUserInfo() {
        // Only changes the phone text on success; on error it is just logged and the text keeps
        // its layout value.
        AccountRefresher.fetchAccountInfo(mContext, account.getUserId(), account.getToken(), new RequestCallback<Account>() {

            @Override
            public void onError(int code, String message) {
                LogUtil2.d("SmsVoiceAuthFragment",
                        "getUserInfo onFail: " + code + message);
            }

            @Override
            public void onSuccess(Account result) {
                phoneNumberText.setText(result.getShowCellphone());
            }
        });
    }

    /**
     * Registers all click, input and touch handling. It is called once from onInitView, after
     * injection.
     */
    private void bindListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent, and the tips are not shown, until the user accepts the
                // protocol.
                if (!isProtocolChecked()) {
                    ToastUtil2.showToast(mActivity, getResString("lib_please_check_terms"));
                    return;
                }
                // Clears any earlier entry and disables input while the voice tips show, so a new
                // code is not typed before the call.
                authCodeView.clear();
                voiceTipsText.setVisibility(View.VISIBLE);
                authCodeView.setEnabled(false);
                // Posted before the network check, so input is re-enabled 2000 ms later even when
                // no request is sent.
                handler.postDelayed(hideTipsRunnable, 2000);

                // With no network nothing is sent and no message is shown; only the tips and the
                // 2-second input lock appear.
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    new SendAuthCodeTask().execute();
                }
            }

        });

        authCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

            @Override
            public void invalidContent() {

            }

            @Override
            public void inputComplete() {
                // Trimmed first, so an entry of only spaces counts as empty and shows the
                // empty-code toast.
                String authCode = authCodeView.getEditContent().trim();
                if (StringUtil.isEmpty(authCode)) {
                    ToastUtil2.showToast(mContext, getResString("lib_auth_code_null"));
                    return;
                }
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    new VerifyAuthCodeTask(authCode).execute();
                }
            }
        });

        // Posted so the delegate is set on a later main-thread pass. The rect is a fixed 45 by 40
        // dp box at the layout's origin, in the layout's coordinates, so taps there toggle the
        // checkbox.
        protocolCheckBox.post(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect(0, 0, DensityUtil.dip2px(mContext, 45), DensityUtil.dip2px(mContext, 40));
                protocolLayout.setTouchDelegate(new TouchDelegate(rect, protocolCheckBox));
            }
        });

        protocolText.setProtocolClickListener(new ProtocolTextView.OnProtocolClickListener() {

            @Override
            public void onProtocolClick(String url) {
                ActivityLogin.startWebView(mContext, url);
            }
        });
    }

    private boolean isProtocolChecked() {
        return protocolCheckBox.isChecked();
    }

    /**
     * Closes through the base class first, then reports a MOBILE cancel, so the close icon and the
     * back key both notify the listener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (authListener != null) {
            authListener.onAuthCancel(AuthType.MOBILE);
        }
    }

    /**
     * 倒计时
     */
    public void startCountDown() {
        // Cancels any running timer so two timers never write to the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for 60 s with 1 s ticks. A tick with 59,500 ms left shows "59s", because integer
        // division drops the remainder; when it finishes, the send button is enabled and
        // relabeled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                confirmButton.setText(millisUntilFinished / 1000
                        + "s");
            }

            @Override
            public void onFinish() {
                confirmButton.setEnabled(true);
                confirmButton
                        .setText(getResString("lib_auth_voice_send_auth_code"));
            }
        };
        countDownTimer.start();
    }

    /**
     * Saves the button state into sendEnabled so onInitViewData can restore the cooldown after
     * recreation.
     */
    @Override
    protected void saveDataBeforeConfigurationChanged() {
        super.saveDataBeforeConfigurationChanged();
        sendEnabled = confirmButton.isEnabled();
    }

    /**
     * Stops the timer so its ticks no longer write to the button after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Requests a voice code for the account's stored phone. The button is disabled only in
     * onSuccess3, so a failed send leaves it enabled for another try.
     */
    private class SendAuthCodeTask extends ResultDialogHandler {

        public SendAuthCodeTask() {
            // Passes an empty dialog message, unlike the verify task, which shows a verifying
            // text.
            super(mContext, "", false);
        }

        @Override
        protected Object runInBackground(Object... arg0) {
            return requestSendCode(arg0);
        }

        protected BaseResult<?> requestSendCode(Object... arg0) {
            // Builds a new ApiClient from contextRef on each run. It uses account.getPhone(), not
            // the formatted number shown in phoneNumberText.
            return new ApiClient(contextRef.get()).sendBindCaptcha(account,
                    account.getPhone(), 17);
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            super.onSuccess3(result);
            confirmButton.setEnabled(false);
            startCountDown();
        }
    }

    /**
     * Verifies the entered code and binds the phone together with qrValue, which may be null.
     */
    private class VerifyAuthCodeTask extends ResultDialogHandler {
        private final String code;

        public VerifyAuthCodeTask(String code) {
            super(mContext, getResString("lib_send_auth_code_verifying"));
            this.code = code;
        }

        @Override
        protected Object runInBackground(Object... arg0) {
            return requestVerifyCode(arg0);
        }

        protected BaseResult<?> requestVerifyCode(Object... arg0) {
            return new ApiClient(contextRef.get()).bindQrCellphone(account,
                        account.getPhone(), code, 17, "1", qrValue);
        }

        /**
         * Does not call the base onSuccess3; it reports a MOBILE success and finishes the hosting
         * activity.
         */
        @Override
        protected void onSuccess3(BaseResult<?> result) {
            if (authListener != null) {
                authListener.onAuthSuccess(AuthType.MOBILE);
            }
            finishActivity();
        }

        /**
         * Skips the toast when contextRef no longer yields a context. An empty server message
         * falls back to the generic verify-failed text.
         */
        @Override
        protected void showErrorMessage(final BaseResult<?> result) {
            Context context = contextRef.get();
            if (context != null) {
                if (TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil2.showToast(context,
                            getResString("lib_send_auth_code_verify_failed"));
                } else {
                    ToastUtil2.showToast(context, "" + result.getMessage());
                }
            }
        }
    }
}
