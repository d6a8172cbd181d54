/*
 * Collects a real name and ID number for the account passed in as an AccountTemp argument and
 * submits them through OpenApiClient.verifyRealName. From the argument come the account id, the
 * overseas flag and the source: overseas picks the ID hint and the event's type value, and a
 * source equal to SOURCE_LOGIN adds begin, success and fail events around the submission. Confirm
 * runs validateInput, then commitRealName sends the request, and RealNameCommitCallback turns the
 * returned identification's button value into a dialog or a completion call to the RealNameManager
 * callback. Typed text and focus survive configuration changes through the saved fields, and
 * goBack is overridden to do nothing.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.auth.RealNameManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.BaseRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.view.HiddenPopUp;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class RealNameTipsInputFragment extends BaseFragment {

    /**
     * Read from the "account" parcelable argument; when null, accountId stays 0 and the confirm
     * button never submits.
     */
    private AccountTemp accountTemp;

    /**
     * Copy used for event parameters; commitRealName takes its id and token from accountTemp again
     * instead.
     */
    private long accountId;
    private String source;

    private boolean overseas;

    @ViewMapping(str_ID = "lib_real_name_tips")
    private TextView realNameTips;
    @ViewMapping(str_ID = "lib_real_name_input_edit_text")
    private EditText realNameInput;
    @ViewMapping(str_ID = "lib_ID_number_input_edit_text")
    private EditText idNumberInput;
    @ViewMapping(str_ID = "lib_real_name_authenticate_confirm_button")
    private Button confirmButton;

    /**
     * Holds the typed text across a configuration change and also the trimmed values that the
     * request reads when it runs.
     */
    private String realName;
    private String idNumber;

    /**
     * Focus flags saved with the text so the same field regains focus after restore.
     */
    private boolean realNameFocused;
    private boolean idNumberFocused;
    /**
     * Created in onInitData; this class only hides it when the configuration changes.
     */
    protected HiddenPopUp hiddenPopUp;

    @Override
    protected void onInitTitle(boolean isSameLayoutBetweenLandAndPort) {
        super.onInitTitle(true);
        // Together with the empty goBack below, the user has no back path out of this screen from
        // here.
        hideTitleLeftArrow();
        mTitleLayout.setTitle(getResString("lib_real_name"));
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        // An empty field is stored as "" so restore skips setText and leaves the hint showing.
        if (!TextUtils.isEmpty(realNameInput.getText())) {
            realName = realNameInput.getText().toString();
        } else {
            realName = "";
        }
        realNameFocused = realNameInput.isFocused();

        if (!TextUtils.isEmpty(idNumberInput.getText())) {
            idNumber = idNumberInput.getText().toString();
        } else {
            idNumber = "";
        }
        idNumberFocused = idNumberInput.isFocused();
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        if (!TextUtils.isEmpty(realName)) {
            realNameInput.setText(realName);
        }
        if (realNameFocused) {
            realNameInput.requestFocus();
        }

        if (!TextUtils.isEmpty(idNumber)) {
            idNumberInput.setText(idNumber);
        }
        if (idNumberFocused) {
            idNumberInput.requestFocus();
        }
    }

    @Override
    protected void goBack() {

    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // This screen uses one layout for landscape and portrait.
        setIsSameLayoutBetweenLandAndPort(true);

        if (getArguments() != null) {
            accountTemp = getArguments().getParcelable("account");
        }
        hiddenPopUp = new HiddenPopUp(mContext);
        LogUtil2.info("RealNameTipsInput", "onInitData: accountTemp = " + accountTemp);
        // Without an argument, accountId stays 0, overseas stays false and source stays null.
        if (accountTemp != null) {
            accountId = accountTemp.getAccountId();
            overseas = accountTemp.isOversea();
            source = accountTemp.getSource();
        }

    }

    @Override
    protected View onInitView(View view) {
        View view2 = LayoutInflater.from(mContext).inflate(getResLayoutId("lib_fragment_real_name_tips_input"), null);
        ViewInjector.inject(this, view2);
        setupListeners();
        return view2;
    }

    @Override
    protected void onInitViewData() {

        if (overseas) {
            idNumberInput.setHint(getResString("lib_ID_number_input_oversea"));
        } else {
            idNumberInput.setHint(getResString("lib_ID_number_input"));
        }

        // The layout's own tips text stays when the config provides no tips.
        if (LoginManager.getInstance().loadRealNameConfig(mContext).getRealNameTips() != null) {
            realNameTips.setText(LoginManager.getInstance().loadRealNameConfig(mContext).getRealNameTips());
        }
    }

    private void setupListeners() {

        HashMap<String, String> params = AccountParams.fromAccountId(accountId);
        // The "type" value depends on the overseas flag from the argument.
        params.put("type", overseas ? CommonParams.REAL_NAME_TYPE_OVERSEA : CommonParams.REAL_NAME_TYPE_DOMESTIC);
        params.put("source", source);
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
            "openRealNameView", params);
        //如果是登录之后需要实名制，则先上报用户开始绑定
        if (CommonParams.SOURCE_LOGIN.equals(source)) {
            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                "loginRealNameBegin",
                AccountParams.fromAccountId(accountId));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uploaded before validation, so every tap is counted even when the input is
                // rejected.
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                    "clickRealNameButton", AccountParams.fromAccountId(accountId));
                if (validateInput()) {
                    // The request's getResponse reads these fields when it runs, so they are set
                    // before commitRealName is called.
                    realName = realNameInput.getText().toString().trim();
                    idNumber = idNumberInput.getText().toString().trim();
                    if (accountTemp != null) {
                        // The account id goes to the server as a string, for example 42 becomes
                        // "42".
                        final long realAccountId = accountTemp.getAccountId();
                        final String realAccountToken = accountTemp.getToken();
                        commitRealName(mContext, String.valueOf(realAccountId), realAccountToken);
                    }
                }
            }
        });
    }

    private boolean validateInput() {
        String realName = realNameInput.getText().toString().trim();
        if (StringUtil.isEmpty(realName)) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_name_not_null"));
            return false;
        }

        // Length counts the trimmed text: "  Li  " becomes "Li" and passes with 2 characters,
        // while a 16-character name fails.
        if (realName.length() < 2 || realName.length() > 15) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_name_error"));
            return false;
        }

        String idNumber = idNumberInput.getText().toString().trim();
        if (StringUtil.isEmpty(idNumber)) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_id_not_null"));
            return false;
        }

        // Only an upper bound applies to the ID, so any non-empty value up to 20 characters
        // passes, for example 21 characters fails.
        if (idNumber.length() > 20) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_id_error"));
            return false;
        }
        return true;
    }

    private void commitRealName(final Context context, final String accountId, final  String accountToken){

        // RealNameCommitCallback is set as the error listener but also receives success through
        // its onSuccess.
        ApiRequest apiRequest = new ApiRequest.Builder().withUrl(getResString("lib_real_name_committing_card_info")).withErrorListener(new RealNameCommitCallback(context)).withListener(new RequestDispatcher.ResponseProvider() {
            @Override
            public BaseResult<Account> getResponse() {
                // Argument order is account id, token, ID number, then name, all taken from the
                // fields set in the click handler.
                return new OpenApiClient(context).verifyRealName(
                        accountId, accountToken, idNumber, realName, "1");
            }
        }).build();

        RequestDispatcher.getInstance().executeRequest(context, (BaseRequest) apiRequest);
    }

    private class RealNameCommitCallback extends RequestDispatcher.SimpleCallback<Account> {
        private final Context context;

        public RealNameCommitCallback(Context context) {
            this.context = context;
        }

        /**
         * A null identification ends here with no dialog and no callback; button 1 shows the
         * review-failed dialog with no click listener, so the form stays open for edits, 2
         * finishes only from the dialog's button, and any other value finishes at once.
         */
        public void handleIdentification(final Account account) {
            UserIdentification identification = account.getIdentification();
            //网络请求成功
            if (identification != null) {
                switch (identification.getButton()) {
                    case 1:
                        //审核失败，提交再次绑定按钮
                        showAlertDialog(Html.fromHtml(getResString("lib_real_name_review_failed")),
                                getResString("lib_real_name_modify"),
                                null);
                        break;
                    case 2:
                        //提交审核中，完成按钮
                        showAlertDialog(Html.fromHtml(getResString("lib_real_name_under_review")),
                                getResString("lib_real_name_confirm"),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finishRealName(account);
                                    }
                                });
                        break;
                    default:
                        finishRealName(account);
                        break;
                }
            }
        }

        private void finishRealName(Account account) {
            // The toast needs an attached activity, but the success callback below runs in both
            // cases.
            if ( getActivity() != null ) {
                ToastUtil2.show(context, getResString("lib_real_name_commit_card_info_success"));
            } else {
                Log.w("RealNameTipsInput", "finishRealName: activity is null");
            }
            if (RealNameManager.getInstance().getRealNameCallback() != null) {
                RealNameManager.getInstance().getRealNameCallback().onRealNameSuccess(account);
            }
        }

        @Override
        public void onSuccess(BaseResult<Account> result) {
            super.onSuccess(result);
            //如果是登录之后需要实名制，则先上报用户已完成实名制绑定
            if (CommonParams.SOURCE_LOGIN.equals(source)) {
                DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                    "loginRealNameSuccess", AccountParams.fromAccountId(accountId));
            }
            // Success events are uploaded before the identification is handled, whatever its
            // button value.
            handleIdentification(result.getResult());
        }

        @Override
        public void onFailure(final BaseResult<Account> result) {
            super.onFailure(result);
            if (CommonParams.SOURCE_LOGIN.equals(source)) {
                DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                    "loginRealNameFail", AccountParams.fromAccountId(accountId));
            }
            //出现如下错误码需要关闭当前弹框提示
            if (result.getCode() == 12104 || result.getCode() == 12103) {
                finishActivity();
            }
            // The failure callback runs for every failed response, including the two codes that
            // close the activity first.
            if (RealNameManager.getInstance().getRealNameCallback() != null) {
                RealNameManager.getInstance().getRealNameCallback().onRealNameFailure(result);
            }
        }

        @Override
        public void onNetworkError() {
            // A network error only uploads the fail event; no RealNameManager callback is called
            // here.
            super.onNetworkError();
            if (CommonParams.SOURCE_LOGIN.equals(source)) {
                DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                    "loginRealNameFail", AccountParams.fromAccountId(accountId));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing HiddenPopUp is dismissed on rotation rather than kept across the new layout.
        if ( hiddenPopUp != null && hiddenPopUp.isShowing() ) {
            hiddenPopUp.hidePopupWindow();
        }
    }
}
