/*
 * Runs the screen where the user types a code sent to an email address or phone number, and leaves
 * to subclasses how a code is requested, submitted and handled once checked. onInitData reads the
 * arguments, onInitView injects the mapped views and then setupViews wires the listeners and
 * starts the first 60 s resend countdown. Resend, voice-code and verify actions each run a
 * ResultDialogHandler task whose runInBackground calls one of the abstract request methods, and
 * whose callbacks update the buttons and record an analytics event. The fields `countDownTimer`,
 * `resending` and `authCodeFailed` hold the resend state that setupViews, the timer and
 * saveDataBeforeConfigurationChanged share.
 */
package com.evdavan.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.annotation.ViewMappingLimit;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.view.VerifyCodeView;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

@ViewMappingLimit
public abstract class BaseAuthCodeFragment extends BaseFragment {

    /**
     * The annotated view fields are filled by ViewInjector.inject in onInitView from the named
     * layout IDs, so they are null until then, and the layout from getLayoutResId must contain
     * every one of these IDs.
     */
    @ViewMapping(str_ID = "lib_send_phone_tips")
    private TextView sendPhoneTips;

    @ViewMapping(str_ID = "lib_again_send")
    private Button resendButton;

    @ViewMapping(str_ID = "lib_auth_code_view")
    private VerifyCodeView verifyCodeView;

    @ViewMapping(str_ID = "lib_receive_voice_auth_code")
    protected TextView voiceCodeButton;

    @ViewMapping(str_ID = "lib_send_voice_auth_code_tips")
    private TextView voiceTips;

    @ViewMapping(str_ID = "lib_receive_auth_code_problem")
    protected TextView problemLink;

    @ViewMapping(str_ID = "lib_receive_auth_code_problem_layout")
    private LinearLayout problemLayout;

    @ViewMapping(str_ID = "lib_auth_code_solid_line")
    protected View dividerLine;

    /**
     * At most one timer is kept: startCountDown cancels any earlier one before it makes a new one,
     * and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;

    /**
     * True from the first tick of a countdown until it finishes; setupViews reads it so that it
     * starts no second countdown while one is running.
     */
    private boolean resending = false;

    /**
     * Used only to hide the voice-code tip and re-enable the input 2 s after the voice button is
     * pressed.
     */
    private final Handler handler = new Handler();

    /**
     * Read from the "auth_code_type" argument and 0 when absent; any value other than 0 hides the
     * help layout in setupViews.
     */
    protected int codeType;

    protected String sdkAuthCodeType;
    protected String emailAuthCodeType;
    protected String account;
    protected String countryId;

    /**
     * Chooses the start state in setupViews: false starts a countdown with resend disabled, true
     * shows the resend button as usable at once.
     */
    protected boolean authCodeFailed=false;

    @Override
    protected void onInitTitle(boolean flg) {
        super.onInitTitle(flg);
        // The close button finishes the whole host activity instead of going back one fragment.
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }


    @Override
    protected void onInitData() {
        // With no arguments every field keeps its default (null strings, codeType 0,
        // authCodeFailed false).
        if (getArguments() != null) {
            sdkAuthCodeType = getArguments().getString("dfgaAuthCodeType");
            emailAuthCodeType = getArguments().getString("dfgaEmailAuthCodeType");
            codeType = getArguments().getInt("auth_code_type", 0);
            countryId = getArguments().getString("countryId");
            account = getArguments().getString("account");
            authCodeFailed = getArguments().getBoolean("auth_code_fail",false);
        }
        setFragmentSize(5);
    }

    @Override
    protected View onInitView(View view) {
        // Injection must come before setupViews, because every listener set there uses the
        // injected views.
        View layout = mActivity.getLayoutInflater().inflate(getLayoutResId(), null);
        ViewInjector.inject(this, layout);
        setupViews();
        return layout;
    }


    protected int getLayoutResId() {
        return getResLayoutId("lib_fragment_verification_setting");
    }

    @Override
    protected void goBack(Bundle data) {

        super.goBack(data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching the views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void setupViews() {

        // An account that StringUtil.isEmail accepts is logged as an email code view with
        // emailAuthCodeType; any other account is logged as SMS with the country and the
        // subclass's code type.
        HashMap<String, String> params = CommonParams.getParams(mContext);
        // 邮箱
        if (StringUtil.isEmail(account)) {
            params.put("email", account);
            params.put("type", emailAuthCodeType);
            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openEvdaVanEmailCodeView", params);
        } else {
            params.put("areaCode", countryId);
            params.put("type", getCodeTypeParam());
            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openSmsAuthenticateView", params);
        }
        // The help link for missing codes is shown only for phone accounts whose codeType is 0.
        if (codeType != 0 || StringUtil.isEmail(account)) {
            problemLayout.setVisibility(View.GONE);
        }

        sendPhoneTips.setText(String.format(getResString("lib_send_authcode_tips_new"), StringUtil.maskAccount(account)));

        // 重新发送手机验证码
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old input is cleared before the event is logged and before the network
                // check, so it is cleared even when no request is sent.
                verifyCodeView.clear();

                HashMap<String, String> params = CommonParams.getParams(mContext);
                // 重新发送邮签名验证码
                if (StringUtil.isEmail(account)) {
                    params.put("cellphone", account);
                    params.put("type", emailAuthCodeType);
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickResendEmailButton", params);
                } else { // 重新发送手机验证码

                    params.put("areaCode", countryId);
                    params.put("type", getCodeTypeParam());
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickResendSMSButton", params);
                }
                // With no network the click still records its event but sends nothing. The same
                // requestSmsCode path is used for email accounts, and the subclass decides what it
                // sends.
                if (!NetworkUtil.getInstance(mContext).isNetworkAvailable()) return;
                new ResendCodeRequestTask().execute();
            }
        });

        // 获取语音验证码
        voiceCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> params2 = CommonParams.getParams(mContext);
                params2.put("areaCode", countryId);
                params2.put("type", String.valueOf(16));
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickVoiceSMSButton", params2);
                // The tip shows and the code input stays disabled for 2 * 1000 = 2000 ms, then
                // both are reverted by the posted Runnable.
                voiceTips.setVisibility(View.VISIBLE);
                verifyCodeView.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        voiceTips.setVisibility(View.GONE);
                        verifyCodeView.setEnabled(true);
                    }
                }, 2 * 1000);

                // Unlike resend and verify, this request runs without a network check.
                new VoiceCodeRequestTask().execute();
            }
        });

        // 接收不到验证码跳转帮助中心
        problemLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openUrl("http://help.example/");
                HashMap<String, String> params = CommonParams.getParams(mContext);
                params.put("areaCode", countryId);
                params.put("type", String.valueOf(16));
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickSMSQuestionButton", params);
            }
        });

        // Skipped while a countdown is running, so a second setupViews call does not restart it.
        if (!resending) {
            if (authCodeFailed==false){
                resendButton.setEnabled(false);
                // enable = true means that during this first countdown the voice button and
                // setResendEnabled stay on, while resendButton itself stays disabled until
                // onFinish.
                startCountDown(true);
            }else{
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
                voiceCodeButton.setEnabled(true);
                setResendEnabled(true);
            }

        }

        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

                // Input that is empty after trim only shows a toast; otherwise the keyboard is
                // hidden and the trimmed code is checked.
                if (!StringUtil.isEmpty(verifyCodeView.getEditContent().trim())) {
                    hiddenInputKeyboard();
                    verifyAuthCode(verifyCodeView.getEditContent().trim());
                } else {
                    ToastUtil2.show(mContext, getResString("lib_auth_code_null"));
                }

            }

            @Override
            public void invalidContent() {
            }

        });

    }

    /**
     * Returns silently with no network; otherwise VerifyCodeTask submits the code in the
     * background.
     */
    protected void verifyAuthCode(String authCode) {
        if (!NetworkUtil.getInstance(mContext).isNetworkAvailable()) return;
        new VerifyCodeTask(authCode).execute();
    }

    /**
     * Runs 60 s with a tick each second. On every tick the `enable` flag sets both the voice
     * button and setResendEnabled, so passing false keeps both off for the whole countdown.
     * onFinish always turns everything back on and shows the resend text.
     */
    public void startCountDown(final boolean enable) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59400 ms left gives 59400 / 1000 = 59,
                // shown as "59s".
                resendButton.setText(millisUntilFinished / 1000 + "s");
                resending = true;
                if (enable) {
                    voiceCodeButton.setEnabled(true);
                    setResendEnabled(true);
                } else {
                    voiceCodeButton.setEnabled(false);
                    setResendEnabled(false);
                }

            }

            @Override
            public void onFinish() {
                resending = false;
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
                voiceCodeButton.setEnabled(true);
                setResendEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        super.saveDataBeforeConfigurationChanged();
        // If the resend button is enabled at save time, authCodeFailed becomes true, so a later
        // setupViews takes the branch that shows resend as usable instead of starting a new
        // countdown.
        authCodeFailed = resendButton.isEnabled();
    }

    /**
     * Submits the typed code through submitAuthCode and reports the outcome as a result event, 1
     * on success and 0 on failure, before calling the matching subclass hook.
     */
    private class VerifyCodeTask extends ResultDialogHandler {

        private final String code;

        public VerifyCodeTask(String code) {
            super(mContext, getResString("lib_send_auth_code_verifying"));
            this.code = code;
        }


        @Override
        protected BaseResult<?> runInBackground(Object... params) {
            return submitAuthCode(countryId, account, code);
        }


        @Override
        protected void onSuccess3(BaseResult<?> result) {

            HashMap<String, String> params = CommonParams.getParams(mContext);
            params.put("result", "1");
            // 邮箱验证码
            if (StringUtil.isEmail(account)) {
                params.put("cellphone", account);
                params.put("type", emailAuthCodeType);
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "emailCodeResult", params);
            } else {
                // 手机验证码
                params.put("areaCode", countryId);
                params.put("type", getCodeTypeParam());
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "smsCodeResult", params);
            }

            // The event is recorded before onVerifySuccess, so it is sent even if the subclass
            // leaves the screen.
            onVerifySuccess(result, account);
        }

        @Override
        protected void showErrorMessage(BaseResult<?> result) {
            // Subclasses can suppress the toast; when shown, an empty server message falls back to
            // the generic failure string.
            if (shouldShowVerifyError(result)) {
                if (TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil2.show(mContext, getResString("lib_send_auth_code_verify_failed"));
                } else {
                    ToastUtil2.show(mContext, "" + result.getMessage());
                }
            }
        }

        @Override
        protected void onFailed(BaseResult<?> result) {
            // super.onFailed runs first; then the event is logged, and onVerifyFailure gets the
            // code that failed.
            super.onFailed(result);

            HashMap<String, String> params = CommonParams.getParams(mContext);
            params.put("result", "0");
            // 邮箱验证码
            if (StringUtil.isEmail(account)) {
                params.put("cellphone", account);
                params.put("type", emailAuthCodeType);
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "emailCodeResult", params);
            } else {
                //手机验证码
                params.put("areaCode", countryId);
                params.put("type", getCodeTypeParam());
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "smsCodeResult", params);
            }

            onVerifyFailure(result, code);
        }
    }


    /**
     * Asks again for a code through requestSmsCode; success starts a countdown that also disables
     * voice and resend, and failure makes resend usable again.
     */
    private class ResendCodeRequestTask extends ResultDialogHandler {



        public ResendCodeRequestTask() {
            super(mContext, "", false);
        }

        @Override
        protected BaseResult<?> runInBackground(Object... params) {
            return requestSmsCode(countryId, account);
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            super.onSuccess3(result);
            resendButton.setEnabled(false);
            // enable = false keeps the voice button disabled for the next 60 s as well.
            startCountDown(false);
        }

        @Override
        protected void onFailed(BaseResult<?> result) {
            super.onFailed(result);

            resendButton.setEnabled(true);
            resendButton.setText(getResString("lib_send_auth_code_resend"));
        }

    }

    /**
     * Requests a voice code through requestVoiceCode, and on success locks resend and voice for a
     * new 60 s countdown; it defines no failure handling of its own.
     */
    private class VoiceCodeRequestTask extends ResultDialogHandler {

        public VoiceCodeRequestTask() {
            super(mContext, "", false);
        }

        @Override
        protected BaseResult<?> runInBackground(Object... params) {
            return requestVoiceCode(countryId, account);
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            super.onSuccess3(result);

            resendButton.setEnabled(false);

            startCountDown(false);
        }
    }

    /**
     * A missing browser or a bad URI throws inside startActivity or parse; the exception is logged
     * and the click does nothing more.
     */
    protected void openUrl(String url) {

        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri2 = Uri.parse(url);
            intent.setData(uri2);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil2.e("BaseAuthCodeFragment", "openOpenBrowser: ", e);
        }

    }

    /**
     * Hook called on every countdown tick and at the end, with the same flag that the voice button
     * gets; it does nothing here.
     */
    protected void setResendEnabled(boolean enabled) {

    }

    protected abstract String getCodeTypeParam();

    protected abstract BaseResult<?> submitAuthCode(String countryCode, String phone, String authCode);

    protected abstract BaseResult<?> requestSmsCode(String countryCode, String phone);

    /**
     * Returns null unless a subclass overrides it; subclasses that show the voice button need to
     * supply the request.
     */
    protected BaseResult<?> requestVoiceCode(String countryCode, String phone) {
        return null;
    }

    protected abstract void onVerifySuccess(BaseResult<?> result, String phone);

    /**
     * Optional hook after a failed check; it receives the code that was rejected.
     */
    protected void onVerifyFailure(BaseResult<?> result, String authCode) {
    }

    /**
     * Returning false hides the failure toast for that result.
     */
    protected boolean shouldShowVerifyError(BaseResult<?> result) {
        return true;
    }
}
