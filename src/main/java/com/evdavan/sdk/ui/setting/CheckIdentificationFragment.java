/*
 * Collects a real name and an ID number, checks them locally, and submits them through
 * `RequestDispatcher` to `verifyIdentity`. `onInitData` caches the account, its user id and its
 * oversea flag, which `onInitView` then uses through `setupConfirmButton` to report the opening
 * events. The typed text and focus are kept across configuration changes by the save and restore
 * overrides. `IdentificationCallback` receives the result and acts on its button code. Depending
 * on that code it shows a dialog, or saves the identification into the account, notifies
 * `LoginManager` and closes the activity. Backing out notifies `LoginManager` with -1, and a save
 * notifies it with 0.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

/**
 * @Description 实名认证
 */
public class CheckIdentificationFragment extends BaseFragment {

    /**
     * Shows the tips from the real-name config when they are set; otherwise the layout text stays.
     */
    @ViewMapping(str_ID = "tvRealNameTips")
    private TextView realNameTipsView;

    @ViewMapping(str_ID = "etRealNameInput")
    private EditTextWithClearButton realNameInput;

    @ViewMapping(str_ID = "etIdNumberInput")
    private EditTextWithClearButton idNumberInput;

    /**
     * Runs validation and then submission; its listener is set in `setupConfirmButton`.
     */
    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;

    /**
     * 实名认证的来源
     */
    private final String source = CommonParams.REAL_NAME_SOURCE;
    /**
     * 实名认证的证件类型
     */

    private final String identityType = "1";

    /**
     * Fetched in `onInitData` and later changed in place by `saveIdentification` before being
     * saved back.
     */
    private Account account;
    private long userId;
    /**
     * Selects the event type parameter and, when false, lets `saveIdentification` derive the sex
     * from the ID number.
     */
    private boolean oversea;

    /**
     * Focus flags captured before a configuration change so `restoreDataFromLastConfiguration` can
     * give focus back to the same field.
     */
    private boolean realNameFocused;
    private boolean idNumberFocused;

    /**
     * Hold the saved text across configuration changes and, after a valid submit, the trimmed
     * values sent to the server and used by `saveIdentification`.
     */
    private String realName;
    private String idNumber;

    @Override
    protected void onInitTitle(boolean isHideLeft) {
        super.onInitTitle(true);
        // The title bar shows only the close button, wired to `onBackPressed` so closing also
        // reports -1.
        hideTitleLeftArrow();
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTitleLayout.setTitle(getResString("lib_real_name"));
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        // Empty input is saved as an empty string, and restore skips empty values, so an emptied
        // field is left as it is.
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
        // Text is restored before focus, so a focused field receives its saved value first.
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
    protected void onInitData() {
        super.onInitData();

        setFragmentSize(6);

        // True means the same layout is used in both orientations, which is why the save and
        // restore overrides are enough to keep the input.
        setIsSameLayoutBetweenLandAndPort(true);

        // 用户信息，更新数据使用
        account = CorePlatform.getInstance().getAccount(mContext);
        // Must be set here, because `setupConfirmButton` reads `userId` and `oversea` when the
        // view is built.
        userId = account.getUserId();
        oversea = account.isOversea();
    }

    @Override
    protected View onInitView(View view) {
        final View contentView = LayoutInflater.from(mContext).inflate(getResLayoutId("lib_fragment_check_identification"), null);
        ViewInjector.inject(this, contentView);

        setupConfirmButton();
        return contentView;
    }

    @Override
    protected void onInitViewData() {
        // Loads the config twice; the tips view changes only when the tips are non-null.
        if (LoginManager.getInstance().loadRealNameConfig(mContext).getRealNameTips() != null) {
            realNameTipsView.setText(LoginManager.getInstance().loadRealNameConfig(mContext).getRealNameTips());
        }
        realNameInput.updateClearDrawable(getResDrawableId("lib_clear_check_identification"));
        idNumberInput.updateClearDrawable(getResDrawableId("lib_clear_check_identification"));
    }

    private void setupConfirmButton() {
        // Reports the opening with user id, oversea or domestic type and the fixed source, then
        // reports the start of authentication with account parameters.
        HashMap<String, String> p = AccountParams.fromUserId(userId);
        p.put("type", oversea ? CommonParams.REAL_NAME_TYPE_OVERSEA : CommonParams.REAL_NAME_TYPE_DOMESTIC);
        p.put("source", source);
        DfgaPlatformWrapper.getInstance().uploadEvent2(
                mContext,
                "openRealNameView",
                p);

        HashMap<String, String> p1 = AccountParams.fromAccount(CorePlatform.getInstance().getAccount(mContext));
        DfgaPlatformWrapper.getInstance().uploadEvent2(
                mContext,
                "realnameAuthBegin",
                p1);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DfgaPlatformWrapper.getInstance().uploadEvent2(
                        mContext,
                        "clickRealNameButton",
                        AccountParams.fromUserId(userId));

                // Only after validation are the trimmed values copied into the fields that the
                // request provider and `saveIdentification` read.
                if (validateInput()) {
                    realName = realNameInput.getText().toString().trim();
                    idNumber = idNumberInput.getText().toString().trim();
                    commitIdentification(mContext);
                }
            }
        });
    }

    private boolean validateInput() {
        // Trimmed name length must be 2 to 15: "  A " trims to "A" of length 1 and is rejected,
        // and "Ann" passes.
        final String realName = realNameInput.getText().toString().trim();
        if (StringUtil.isEmpty(realName)) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_name_not_null"));
            return false;
        }
        if (realName.length() < 2 || realName.length() > 15) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_name_error"));
            return false;
        }

        // The ID number has an upper bound of 20 characters after trimming and no lower bound.
        final String idNumber = idNumberInput.getText().toString().trim();
        if (StringUtil.isEmpty(idNumber)) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_id_not_null"));
            return false;
        }
        if (idNumber.length() > 20) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_id_error"));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // -1 is reported on every back path, including the close button, after the base class
        // handles the press.
        super.onBackPressed();
        LoginManager.getInstance().notifyIdentificationFinished(-1);
    }

    private void commitIdentification(final Context context) {
        // The `lib_real_name_committing_card_info` string is given to the builder's `withUrl`.
        // `IdentificationCallback` handles both the success and failure outcome, while the
        // provider performs the actual call.
        final ApiRequest request = new ApiRequest.Builder()
                .withUrl(getResString("lib_real_name_committing_card_info"))
                .withErrorListener(new IdentificationCallback(context))
                .withListener(new RequestDispatcher.ResponseProvider() {
                    @Override
                    public BaseResult<UserIdentification> getResponse() {
                        // Sends the user id as a string, the token, the fixed type "1", the ID
                        // number and the name, using the values captured at confirm time.
                        return new ApiClient(context).verifyIdentity(
                                String.valueOf(account.getUserId()),
                                account.getToken(),
                                identityType,
                                idNumber,
                                realName,
                                true);
                    }
                }).build();

        RequestDispatcher.getInstance().execute(context, request);
    }

    /**
     * Carries the Context used for the saves, toasts and events after the response.
     */
    private class IdentificationCallback extends RequestDispatcher.SimpleCallback<UserIdentification> {

        private final Context context;

        public IdentificationCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(BaseResult<UserIdentification> result) {
            super.onSuccess(result);
            onIdentificationResult(result.getResult());
        }

        /**
         * Acts on the result's button code: 2 shows an under-review dialog whose confirm saves and
         * finishes; 1 shows a failed dialog with no action, so nothing is saved and the form stays
         * open for edits; any other value saves and finishes at once. A null identification does
         * nothing.
         */
        public void onIdentificationResult(final UserIdentification identification) {
            if (identification != null) {
                final int button = identification.getButton();
                switch (button) {
                    case 2:
                        showAlertDialog(Html.fromHtml(getResString("lib_real_name_under_review")), getResString("lib_real_name_confirm"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveIdentification(identification);

                                finishAfterSave();
                            }
                        });
                        break;
                    case 1:
                        showAlertDialog(Html.fromHtml(getResString("lib_real_name_review_failed")), getResString("lib_real_name_modify"), null);
                        break;
                    default:
                        saveIdentification(identification);

                        finishAfterSave();
                        break;
                }
            }
        }

        private void saveIdentification(UserIdentification identification) {
            if (!oversea) {
                // Sex is derived from the ID number only for domestic accounts.
                account.setSex(StringUtil.getSexFromIdNumber(idNumber));
            }
            account.setIdentification(identification);
            // The secure score is stored as a string and raised by 30, so "50" becomes "80".
            account.setSecureScore(String.valueOf(Integer.valueOf(account.getSecureScore()) + 30));
            // The account is first saved with the context and then updated in memory, and only
            // after both is success (0) reported to `LoginManager`.
            EventManager.getInstance().saveAccount(context, account);
            EventManager.getInstance().updateAccount(account);

            LoginManager.getInstance().notifyIdentificationFinished(0);
            HashMap<String, String> p = AccountParams.fromAccount(CorePlatform.getInstance().getAccount(context));
            DfgaPlatformWrapper.getInstance().uploadEvent2(
                    context,
                    "realnameAuthSuccess",
                    p);
        }

        private void finishAfterSave() {
            // If the fragment has lost its activity, the success toast and the finish are skipped
            // and only a warning is logged.
            if (getActivity() != null) {
                ToastUtil2.show(context, getResString("lib_real_name_commit_card_info_success"));
                finishActivity();
            } else {
                Log.w("CheckUserIdentification", "finishRealName: activity is null");
            }
        }

        @Override
        public void onFailure(BaseResult<UserIdentification> result) {
            super.onFailure(result);
            HashMap<String, String> p = AccountParams.fromAccount(CorePlatform.getInstance().getAccount(context));
            // The failure event carries the server message under the `error` key.
            p.put("error", result.getMessage());
            DfgaPlatformWrapper.getInstance().uploadEvent2(
                    context,
                    "realnameAuthFail",
                    p);
        }
    }
}
