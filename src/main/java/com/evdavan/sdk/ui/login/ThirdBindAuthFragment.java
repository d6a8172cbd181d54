/*
 * Completes a third-party account bind using a code sent to the phone chosen on the previous
 * screen, plus a real name and an id number. The arguments supply the cellphone, the country id
 * and the temporary account. A 60-second countdown gates the resend button, and SendAuthCodeTask
 * restarts it after each successful send. On confirm, the inputs are validated and submitRealName
 * sends one bind request. MergeResultCallback reports success or failure to the login listener
 * held by LoginCallbackHolder, and uploads analytics events.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.LoginCallbackHolder;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.BaseRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class ThirdBindAuthFragment extends BaseFragment {

    @ViewMapping(str_ID = "tvSendPhoneTips")
    private TextView sendPhoneTips;

    @ViewMapping(str_ID = "etAuthCode")
    private EditTextWithClearButton authCodeInput;

    @ViewMapping(str_ID = "btnAgainSend")
    private Button resendButton;

    @ViewMapping(str_ID = "etRealNameInput")
    private EditText realNameInput;

    @ViewMapping(str_ID = "etIDNumberInput")
    private EditText idNumberInput;

    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;


    private CountDownTimer countDownTimer;
    /**
     * Saved from the button before a configuration change. setupViews uses it to choose between
     * showing "resend" and starting a new countdown.
     */
    protected boolean resendEnabled = false;
    /**
     * Set true on the first tick and false on finish. While it is true, setupViews leaves the
     * button alone, so a rebuilt view does not restart a running countdown.
     */
    private boolean countingDown = false;

    /**
     * "1" is used when the arguments carry no country id.
     */
    protected String countryId = "1";
    private String cellphone;

    private String authCode;
    private String realName;
    private String idNumber;
    private boolean realNameFocused;
    private boolean idNumberFocused;
    private AccountTemp accountTemp;

    @Override
    protected void onInitData() {
        super.onInitData();
        if(getArguments() != null){
            // The keys match those written by BindPhoneFragment's SendPhoneCodeTask.
            countryId = getArguments().getString("countryId", "1");
            cellphone = getArguments().getString("cellphone");
            accountTemp = getArguments().getParcelable("account");
        }
    }

    @Override
    protected void onInitTitle(boolean isSwitchOn) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_third_bind_tortatix_account"));
    }

    @Override
    protected View onInitView(View parentView) {
        View view = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_login_bind_auth"), null);
        ViewInjector.inject(this, view);
        setupViews();
        return view;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
        realNameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    private void setupViews() {
        HashMap<String, String> map = AccountParams.buildParams();
        // The arguments must carry the "account" parcelable, because the third type is read from
        // it here and in every click and callback event.
        map.put("thirdType", accountTemp.getThirdType());
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                "openThirdAccountBindPhoneView", map);
        sendPhoneTips.setText(String.format(getResString("lib_password_set_send_auth_code_tips"), cellphone));
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old code is cleared before a new one is requested, so a stale code is not
                // submitted.
                authCodeInput.setText("");
                HashMap<String, String> map = AccountParams.buildParams();
                map.put("thirdType", accountTemp.getThirdType());
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                        "thirdAccountBindPhoneSendCode", map);
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    new SendAuthCodeTask().execute();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = AccountParams.buildParams();
                map.put("thirdType", accountTemp.getThirdType());
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                        "clickThirdAccountBindPhoneConfirm", map);
                if(validateInput()){
                    // Trimmed values are stored in fields because submitRealName's background
                    // request reads realName and idNumber from these fields, not from parameters.
                    realName = realNameInput.getText().toString().trim();
                    idNumber = idNumberInput.getText().toString().trim();
                    if(accountTemp != null){
                        String authCode = authCodeInput.getText().toString();
                        String accountId = String.valueOf(accountTemp.getAccountId());
                        submitRealName(mContext, accountId, authCode);
                    }
                }
            }
        });
        // On first display resendEnabled is false, so the button starts disabled under a new
        // countdown for the code the previous screen just sent.
        if(!countingDown){
            if (resendEnabled) {
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
            } else {
                resendButton.setEnabled(false);
                startCountDown();
            }
        }
    }

    public void startCountDown() {
        // Any running timer is cancelled first, so two timers never update the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Sixty seconds with a tick every second. The label is the remaining whole seconds; for
        // example, 59400 ms remaining shows "59s".
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countingDown = true;
                resendButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                countingDown = false;
                resendButton.setEnabled(true);
                resendButton.setText(getResString("lib_send_auth_code_resend"));
            }
        }.start();
    }

    private boolean validateInput(){
        String authCode = authCodeInput.getText().toString().trim();
        if(StringUtil.isEmpty(authCode)){
            ToastUtil2.showToast(mContext, getResString("lib_secure_input_auth_code"));
            return false;
        }

        String realName = realNameInput.getText().toString().trim();
        if(StringUtil.isEmpty(realName)){
            ToastUtil2.showToast(mContext, getResString("lib_real_name_input_name_not_null"));
            return false;
        }
        // The trimmed name must be 2 to 15 characters: "A" and a 16-character name are both
        // rejected.
        if(realName.length() < 2 || realName.length() > 15){
            ToastUtil2.showToast(mContext, getResString("lib_real_name_input_name_error"));
            return false;
        }

        String idNumber = idNumberInput.getText().toString().trim();
        if(StringUtil.isEmpty(idNumber)){
            ToastUtil2.showToast(mContext, getResString("lib_real_name_input_id_not_null"));
            return false;
        }
        // There is only an upper limit of 20 characters for the id number: an 18-character id
        // passes and a 21-character one fails.
        if(idNumber.length() > 20){
            ToastUtil2.showToast(mContext, getResString("lib_real_name_input_id_error"));
            return false;
        }
        return true;
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        // The button's enabled state is taken as the resend state. It is disabled during a
        // countdown and enabled once the countdown has finished or a send has failed.
        resendEnabled = resendButton.isEnabled();
        if (!TextUtils.isEmpty(authCodeInput.getText())) {
            authCode = authCodeInput.getText().toString();
        } else {
            authCode = "";
        }

        if(!TextUtils.isEmpty(realNameInput.getText())){
            realName = realNameInput.getText().toString();
        }else{
            realName = "";
        }
        realNameFocused = realNameInput.isFocused();

        if(!TextUtils.isEmpty(idNumberInput.getText())){
            idNumber = idNumberInput.getText().toString();
        }else{
            idNumber = "";
        }
        idNumberFocused = idNumberInput.isFocused();
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        if (!TextUtils.isEmpty(authCode)) {
            authCodeInput.setText(authCode);
        }
        if(!TextUtils.isEmpty(realName)){
            realNameInput.setText(realName);
        }
        if(realNameFocused){
            realNameInput.requestFocus();
        }
        if(!TextUtils.isEmpty(idNumber)){
            idNumberInput.setText(idNumber);
        }
        if(idNumberFocused){
            idNumberInput.requestFocus();
        }
    }

    /**
     * The request URL comes from a string resource. Both success and errors are handled by
     * MergeResultCallback.
     */
    private void submitRealName(final Context context, final String accountId, final String authCode){
        ApiRequest request = new ApiRequest.Builder()
                .withUrl(getResString("lib_real_name_committing_card_info"))
                .withErrorListener(new MergeResultCallback(context))
                .withListener(new RequestDispatcher.ResponseProvider<Account>() {

                    @Override
                    public BaseResult<Account> getResponse() {
                        OpenApiClient client = new OpenApiClient(context);
                        // realName, idNumber, countryId and cellphone are read from the fragment
                        // when the request runs, not when it is built.
                        return client.bindThirdAccount(accountId, realName, idNumber, countryId, cellphone, authCode);
                    }
                })
                .build();
        RequestDispatcher.getInstance().executeRequest(context, (BaseRequest) request);
    }

    private class SendAuthCodeTask extends ResultDialogHandler {
        public SendAuthCodeTask() {
            // The dialog gets an empty message and the extra flag false.
            super(mContext, "", false);
        }

        @Override
        protected BaseResult<?> runInBackground(Object... params) {
            OpenApiClient client = new OpenApiClient(mContext);
            // With no cellphone, no request is made and null is returned.
            if(!TextUtils.isEmpty(cellphone)){
                return client.sendCellphoneCode(countryId, cellphone, 28);
            }
            return null;
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            super.onSuccess3(result);
            // After a successful send, the button is disabled again and a fresh 60-second
            // countdown starts.
            resendButton.setEnabled(false);
            startCountDown();
        }

        @Override
        protected void onFailed(BaseResult<?> result) {
            super.onFailed(result);
            // When the send fails, the countdown does not restart. Instead the button becomes
            // available at once so the user can retry.
            resendButton.setEnabled(true);
            resendButton.setText(getResString("lib_send_auth_code_resend"));
        }

    }

    private class MergeResultCallback extends RequestDispatcher.SimpleCallback<Account> {

        private final Context context;

        public MergeResultCallback(Context context) {
            this.context = context;
        }

        public void handleIdentification(final Account account){
            UserIdentification identification = account.getIdentification();
            if(identification != null){
                // Button value 2 shows an "under review" dialog and reports success only after the
                // user confirms. Value 1 shows a "review failed" dialog with no handler, so
                // success is not reported. Any other value, or no identification at all, reports
                // success at once.
                switch (identification.getButton()) {
                    case 2:
                        showAlertDialog(Html.fromHtml(getResString("lib_real_name_under_review")), getResString("lib_real_name_confirm"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyLoginSuccess(account);
                            }
                        });
                        break;
                    case 1:
                        showAlertDialog(Html.fromHtml(getResString("lib_real_name_review_failed")), getResString("lib_real_name_modify"), null);
                        break;
                    default:
                        notifyLoginSuccess(account);
                        break;
                }
            }else{
                notifyLoginSuccess(account);
            }
        }

        private void notifyLoginSuccess(Account account) {
            // When no listener is registered, the account is dropped silently.
            if (LoginCallbackHolder.getInstance().getListener() != null) {
                LoginCallbackHolder.getInstance().getListener().onSuccess(account);
            }
        }

        @Override
        public void onSuccess(BaseResult<Account> result) {
            super.onSuccess(result);
            Account account = result.getResult();
            HashMap<String, String> map = AccountParams.buildParams(account);
            // The uid is added only when an account came back. handleIdentification runs only
            // for a returned account.
            if (account != null) {
                map.put("uid", String.valueOf(account.getUserId()));
            }
            map.put("thirdType", accountTemp.getThirdType());
            DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                    "thirdAccountMergeSuccess", map);
            if (account != null) {
                handleIdentification(account);
            }
        }

        @Override
        public void onFailure(BaseResult<Account> result) {
            super.onFailure(result);
            HashMap<String, String> map = AccountParams.buildParams();
            map.put("thirdType", accountTemp.getThirdType());
            // The whole server result is attached as JSON to the failure event.
            map.put("result", result.toJsonString());
            DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                    "thirdAccountMergeFail", map);
            // These three result codes close the activity. The failure listener below is still
            // notified for every failure code.
            if (result.getCode() == 12104
                    || result.getCode() == 12103
                    || result.getCode() == 10093) {
                finishActivity();
            }
            if (LoginCallbackHolder.getInstance().getListener() != null) {
                LoginCallbackHolder.getInstance().getListener().onFailure(result);
            }
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            // Network errors upload only the default parameters, without the third type or a
            // result.
            DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                    "thirdAccountMergeFail", AccountParams.buildDefaultParams());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its ticks stop updating the button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
