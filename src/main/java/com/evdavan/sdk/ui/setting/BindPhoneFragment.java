/*
 * Collects a phone number and a country, checks the number against the chosen country, and asks
 * the server to send a verification code before handing off to a code-entry screen. Arguments from
 * the launching screen set the mode (bindPhoneType), whether the step is forced, and an optional
 * account to bind. The same values are forwarded to the next fragment. onInitData reads the
 * arguments and the cached country list. onInitView injects the views and wires the confirm
 * button, and initEvents then sets up skipping, the default country and the country popup; back
 * and skip behave differently by mode.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.login.CountryCodeAdapter;
import com.evdavan.sdk.ui.view.HiddenPopUp;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BindPhoneFragment extends BaseFragment {
    @ViewMapping(str_ID = "lib_bind_account")
    private EditText phoneInput;
    @ViewMapping(str_ID = "select_country_layout")
    private LinearLayout selectCountryLayout;
    @ViewMapping(str_ID = "lib_select_country_layout")
    private LinearLayout countryLayout;
    @ViewMapping(str_ID = "lib_select_country_text")
    private TextView countryText;
    @ViewMapping(str_ID = "lib_popup_window_anchor")
    private View popupAnchor;
    @ViewMapping(str_ID = "lib_confirm")
    private Button confirmButton;
    @ViewMapping(str_ID = "lib_skip")
    private TextView skipText;

    /**
     * Created in onInitData, before any view exists, so that initCountryPopup and
     * refreshCountryList can configure it during onInitView.
     */
    protected HiddenPopUp countryPopup;
    private CountryCodeAdapter countryAdapter;

    /**
     * countryId is what validatePhone and the captcha requests use, while countryCode is only
     * shown as text. Both come from the arguments, a popup pick, or the fallback in
     * showDefaultCountry.
     */
    private String countryId;
    private String countryCode;

    /**
     * Holds the trimmed number when confirm is tapped, and is reused to carry the raw input across
     * a configuration change.
     */
    private String phoneNumber;
    private boolean phoneFocused;
    private ArrayList<CountryCode> countryCodes = new ArrayList<>();

    private String authCodeType;
    private String source;

    private boolean bindPhoneForced = false;
    private Account bindAccount;
    /**
     * Mode read from the arguments, 0 when absent. In mode 2 success goes to the game auth screen
     * and back notifies the bind listener. Mode 3 allows skipping when not forced and asks before
     * leaving on back. Mode 4 checks the username before sending a purpose-13 code, and other
     * values send a purpose-12 code.
     */
    private short bindPhoneType;

    @Override
    protected void onInitData() {
        countryPopup = new HiddenPopUp(mContext);

        Bundle bundle = getArguments();
        if (bundle != null) {
            authCodeType = bundle.getString("dfgaAuthCodeType");
            source = bundle.getString("source");
            countryCode = bundle.getString("countryCode");
            countryId = bundle.getString("countryId");
            bindPhoneType = bundle.getShort("extra_bind_phone_type");
            bindPhoneForced = bundle.getBoolean("extra_bind_phone_forced");
            final Serializable serializable = bundle.getSerializable("extra_account_bind");
            if (serializable != null) {
                bindAccount = (Account) serializable;
            }
        }
        // Replaces the empty initial list; later code still checks it for null before use.
        countryCodes = AppPreferences.getInstance().loadCountryCodes(mContext);
    }

    @Override
    protected View onInitView(View view) {
        // The hosting activity must implement LoginManager.Condition or this cast throws. A false
        // result switches the fragment to an opaque background.
        boolean checkResult = ((LoginManager.Condition) getActivity()).check();
        if (!checkResult) {
            setBackgroundNotTransparent();
        }

        final View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_bind"), null);

        // Fills the annotated fields from rootView; the listeners below and initEvents depend on
        // this having run first.
        ViewInjector.inject(this, rootView);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickSetPhoneButton",
                        CommonParams.getParams(mContext));

                // Trimmed before validation, so surrounding spaces never reach the request. With
                // no network the tap does nothing further here and shows no message.
                phoneNumber = phoneInput.getText().toString().trim();
                if (validatePhone(phoneNumber)) {
                    if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                        new BindPhoneTask(mContext, phoneNumber).execute();
                    }
                }
            }
        });

        HashMap<String, String> params = CommonParams.getParams(mContext);
        params.put("source", source);
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openSetPhoneView", params);

        initEvents();

        return rootView;
    }

    @Override
    protected void onInitTitle(boolean isLandscape) {
        // The caller's landscape flag is ignored and true is passed instead.
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
        // A forced bind gets no close action, so the title bar offers no way to dismiss the
        // screen.
        if (!bindPhoneForced) {
            mTitleLayout.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        super.saveDataBeforeConfigurationChanged();

        if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
            phoneNumber = phoneInput.getText().toString();
        } else {
            phoneNumber = "";
        }
        // Focus is saved separately so that restore can put the cursor back in the field.
        phoneFocused = phoneInput.isFocused();
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        super.restoreDataFromLastConfiguration();

        // Empty saved text is not written back, so the field keeps whatever it already holds.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
        if (phoneFocused) {
            phoneInput.requestFocus();
        }
    }

    /**
     * 验证手机号
     */
    private boolean validatePhone(String account) {
        if (StringUtil.isEmpty(account)) {
            ToastUtil2.show(mContext, getResString("BindPhoneFragment_1"));
            return false;
        } else if (!StringUtil.isValidPhone(countryId, account)) {
            ToastUtil2.show(mContext, getResString("BindPhoneFragment_2"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the verification code through runInBackground, then on success moves to the code-entry
     * fragment with the number and the country.
     */
    class BindPhoneTask extends ResultDialogHandler {
        private final String accountName;

        public BindPhoneTask(Context context, String phoneNumber) {
            super(context, getResString("BindPhoneFragment_3"));
            this.accountName = phoneNumber;
        }

        protected BaseResult<?> requestBindPhone(Object... params) {
            ApiClient apiClient = new ApiClient(mContext);
            // Mode 4 runs the username check first, and a non-zero code is returned as is with no
            // code sent. With code 0, a purpose-13 code goes out for the signed-in account.
            if (4 == bindPhoneType) {
                final BaseResult checkResult = apiClient.checkUsername(accountName);
                if (checkResult.getCode() == 0) {
                    // 发送手机验证码
                    final BaseResult result = apiClient.sendCaptchaWithAccount(mCorePlatform.getAccount(mContext), countryId, accountName, 13);
                    return result;
                }
                return checkResult;
            } else {
                // A forced bind that has an account from the arguments sends for that account;
                // every other case uses the platform's current account.
                if (bindPhoneForced && bindAccount != null) {
                    return apiClient.sendCaptchaWithAccount(bindAccount, countryId, accountName, 12);
                } else {
                    return apiClient.sendCaptchaWithAccount(mCorePlatform.getAccount(mContext), countryId, accountName, 12);
                }
            }
        }

        @Override
        protected Object runInBackground(Object... params) {
            return requestBindPhone(params);
        }

        @Override
        protected void onSuccess3(final BaseResult<?> result) {
            // Mode 2 goes to the game auth screen with only the number, the country and the event
            // type. Other modes also forward the mode, the forced flag and the account, so the
            // next screen keeps the same rules. Both paths set auth_code_type to 4.
            if (2 == bindPhoneType) {
                Bundle data = new Bundle();
                data.putString("account", accountName);
                data.putString("countryId", countryId);
                data.putString("dfgaAuthCodeType", authCodeType);
                data.putInt("auth_code_type", 4);
                switchFragment(BindAuthForGameFragment.class, data);
            } else {
                Bundle sendData = new Bundle();
                sendData.putString("account", accountName);
                sendData.putString("countryId", countryId);
                sendData.putShort("extra_bind_phone_type", bindPhoneType);
                sendData.putString("dfgaAuthCodeType", authCodeType);
                sendData.putInt("auth_code_type", 4);
                sendData.putBoolean("extra_bind_phone_forced", bindPhoneForced);
                if (bindAccount != null) {
                    sendData.putSerializable("extra_account_bind", bindAccount);
                }
                switchFragment(BindAuthFragment.class, sendData);
            }
        }

    }

    /**
     * 显示默认的国家记录
     */
    private void showDefaultCountry(){
        // Keeps a code given by the arguments or the popup. With none, it falls back to code 86
        // and id 1 together, so the shown code and the id used for validation match.
        if(countryCode!=null){
            countryText.setText(countryCode);
        }else{
            countryCode="86";
            countryId = "1";
            countryText.setText("86");
        }
    }

    private void initCountryPopup(){
        // 表示选择的是国家区号
        countryPopup
                .setListView(getResLayoutId("lib_listview_select_country_code"));
        countryPopup.setBackground(getResDrawableId("evdavan_login_edittext_bg"));
        countryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 选择国家区号
                if (countryCodes != null) {
                    // Only a different country id updates the pair and clears the input, because
                    // the typed number was checked against the old country. Picking the current
                    // country just closes the list.
                    if(!countryCodes.get(position).getCountryId().equals(countryId)){
                        countryCode=countryCodes.get(position).getCode();
                        countryId = countryCodes.get(position).getCountryId();
                        phoneInput.setText("");
                    }
                    showDefaultCountry();
                    countryPopup.hidePopupWindow();
                }
            }
        });
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the height, so the next showCountryPopup starts from 0 and sets a height
                // only when the list is long enough.
                countryPopup.setPopupWindowHeight(0);
            }
        });
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the list opens without it on top.
                hiddenInputKeyboard();
                showCountryPopup();
            }
        });

    }

    /**
     * 初始化控件事件
     */
    private void initEvents() {
        // Digits only; the country prefix is chosen separately through the popup.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Skip is offered only in mode 3 without a forced bind; in other cases the text keeps the
        // visibility set by the layout.
        if (bindPhoneType == 3 && !bindPhoneForced) { // can skip
            skipText.setVisibility(View.VISIBLE);
        } // else can not skip

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickSetPhoneJumpButton",
                        CommonParams.getParams(mContext));
                skipBinding();
            }
        });
        //默认显示国家代码
        showDefaultCountry();
        //初始化国家代码弹出列表
        initCountryPopup();
        //刷新国家代码列表
        refreshCountryList();
    }
    private void showCountryPopup() {
        // With no codes loaded, the tap is ignored.
        if (countryCodes == null || countryCodes.isEmpty()) {
            return;
        }
        countryPopup.setPopupWindowWidth(selectCountryLayout.getWidth()
                + DensityUtil.dip2px(mContext, 0));
        // Portrait shows up to 8 rows and landscape 4. For example, a 40px row in portrait gives
        // 320px. With 10 codes that height is set; with 5 codes it is not, and the popup keeps the
        // height left from its last dismiss.
        int visibleItems = 4;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            visibleItems = 8;
        } else {
            visibleItems = 4;
        }
        int maxHeight = ResourceUtil
                .getDimensionPixelSize(mContext, "evdavan_item_country_code_height")
                * visibleItems;
        if (countryCodes != null && countryCodes.size() >= visibleItems) {
            countryPopup.setPopupWindowHeight(maxHeight);
        }
        countryPopup.showAndHideInMiddle(popupAnchor, -1);
    }

    private void skipBinding() {
        // When the condition is false, the account is switched and the screen closed. Otherwise
        // the account is refreshed and this method leaves the screen open.
        boolean loginState = ((LoginManager.Condition) getActivity()).check();
        if (!loginState) {
            LoginManager.getInstance().switchAccount(mContext);
            finishActivity();
        } else {
            LoginManager.getInstance().refreshAccount(mContext);
        }
    }

    private void refreshCountryList() {
        // A single code leaves nothing to choose, so the selector is disabled.
        if (countryCodes != null && countryCodes.size() > 1) {
            countryLayout.setEnabled(true);
        } else {
            countryLayout.setEnabled(false);
        }

        // The adapter is created once and attached to the popup; later calls only hand it the
        // current list.
        if (countryAdapter == null) {
            countryAdapter = new CountryCodeAdapter(mContext, countryCodes);
            countryPopup.setAdapter(countryAdapter);
        } else {
            countryAdapter.setCountryCodes(countryCodes);
        }
    }

    @Override
    protected void goBack() {
        // Mode 3 asks for confirmation instead of going back. The exit button either reports login
        // code 3 in lite mode, or logs out, clears the SDK screens and restarts the login page.
        if (bindPhoneType == 3) {
            showConfirmDialog(getResString("lib_bind_phone_tips_before_login"), getResString("lib_continue_complete"), null, getResString("lib_exit_account"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 退出账号
                            if (CorePlatform.getInstance().isLiteMode()) {
                                CorePlatform.getInstance().dispatchLoginCode(mContext, 3);
                                finishActivity();
                            } else {
                                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "monitorBindPhoneBeforeLoginCancel", AccountParams.getAccountParams(bindAccount));
                                CorePlatform.getInstance().logoutSilently(mContext);
                                SdkUiManager.getInstance().clear();

                                // The condition is read before finishActivity, while getActivity
                                // still returns the host, and is then passed to the login page.
                                boolean login = ((LoginManager.Condition) getActivity()).check();
                                LoginManager.getInstance().setAccountTemp((AccountTemp) null);
                                LoginManager.getInstance().startLoginPage(mContext, login);
                                finishActivity();
                            }
                        }
                    });
        } else {
            // Mode 2 tells the bind-phone listener that the user cancelled, before the normal back
            // step runs.
            if (bindPhoneType == 2 && CorePlatform.getInstance().getBindPhoneListener() != null) {
                CorePlatform.getInstance().getBindPhoneListener().onCancel();
            }
            super.goBack();
        }
    }
}
