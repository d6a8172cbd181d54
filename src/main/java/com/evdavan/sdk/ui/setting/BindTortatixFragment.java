/*
 * Checks an account and password through a passport login handler. On success it records the link,
 * sets the platform token and moves to CancelBindFragment with the account to show. The source
 * value from the arguments goes with every analytics event and on to the next screen. Source 2
 * also makes the view's teardown send the bind listener's cancel. Typed text and focus are kept
 * across configuration changes through the save and restore hooks.
 */
package com.evdavan.sdk.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.ActivityWmPassport;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.login.handler.TortatixLoginHandler;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.util.NetworkUtil;

import java.util.HashMap;

/**
 * Links a Tortatix passport using account and password, then moves to CancelBindFragment showing the
 * linked account.
 */
public class BindTortatixFragment extends BaseFragment {
    @ViewMapping(str_ID = "et_account")
    private EditTextWithClearButton accountInput;
    @ViewMapping(str_ID = "et_password")
    private PasswordEditText passwordInput;
    @ViewMapping(str_ID = "btn_link")
    private Button linkButton;

    private String accountText;
    private boolean accountFocused;
    private String passwordText;
    private boolean passwordFocused;
    /**
     * Launch source from the arguments: 1 when the key is missing, 0 when there were no arguments
     * at all. It is sent as the type field of events and passed on to CancelBindFragment.
     */
    private short passportFrom;

    @Override
    protected void onInitData() {
        super.onInitData();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            passportFrom = bundle.getShort("wm_passport_from", (short) 1);
        }
    }

    @Override
    protected void onInitTitle(boolean isLandscape) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_bind_tortatix_account"));
    }

    @Override
    protected View onInitView(View view) {
        final View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_link_tortatix"), null);
        ViewInjector.inject(this, rootView);
        initLinkButton();
        return rootView;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
        // Keeps the keyboard out of fullscreen extract mode and shows a Done action on the
        // password field.
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
    }

    private void initLinkButton() {
        // Logged when the view is built, before any click.
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openValidateLinkTortatixPassportView", AccountParams.getParams(mContext));
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String account = accountInput.getText().toString().trim();
                final String password = passwordInput.getPassword().trim();

                // Both values are trimmed first, so whitespace-only input counts as empty and
                // shows the same toast.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtil2.show(mContext, getResString("lib_account_or_password_not_null"));
                    return;
                }

                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickValidateTortatixPassportButton", AccountParams.getParams(mContext));

                // Without a network nothing further happens, and no message is shown here.
                if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    final TortatixLoginHandler loginHandler = new TortatixLoginHandler(mActivity);
                    // The handler shows its own progress while the login request runs.
                    loginHandler.setShowProgress(true);
                    loginHandler.loginWithPasswordCallback(account, password, new RequestCallback<ActivityWmPassport>() {

                        @Override
                        public void onSuccess(final ActivityWmPassport passport) {
                            final HashMap<String, String> params = AccountParams.getParams(mContext);
                            params.put("wanmeiuid", passport.getWmUid());
                            params.put("type", String.valueOf(passportFrom));
                            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "linkTortatixPassportSuccess", params);
                            final Bundle bundle = new Bundle();
                            // Type 2 tells CancelBindFragment that the bound item is a Tortatix
                            // passport.
                            bundle.putShort("extra_cancel_bind_type", (short) 2);
                            // Both the display name and the token use the account name, or the uid
                            // when the account name is empty. For example, an empty account name
                            // with uid 123 yields 123 for both.
                            final String wmAccount = passport.getWmAccount();
                            bundle.putString("show_account", TextUtils.isEmpty(wmAccount) ? passport.getWmUid() : wmAccount);
                            CorePlatform.getInstance().setToken(TextUtils.isEmpty(wmAccount) ? passport.getWmUid() : wmAccount);
                            // The bind state and the source are passed along so that the next
                            // screen receives them with the account.
                            bundle.putBoolean("bindInfoState", true);
                            bundle.putShort("wm_passport_from", passportFrom);
                            switchFragment(CancelBindFragment.class, bundle);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // A failure reports the error code and the source. The toast is
                            // skipped when the message is empty or the context is null.
                            final HashMap<String, String> params = AccountParams.getParams(mContext);
                            params.put("errorCode", String.valueOf(errorCode));
                            params.put("type", String.valueOf(passportFrom));
                            DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "linkTortatixPassportFail", params);
                            if (!TextUtils.isEmpty(errorMessage) && mContext != null) {
                                ToastUtil2.show(mContext, errorMessage);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends only on the source, so any teardown of this view with source 2 sends onCancel
        // after the base teardown.
        if (passportFrom == 2 && CorePlatform.getInstance().getBindWmPassportListener() != null) {
            CorePlatform.getInstance().getBindWmPassportListener().onCancel();
        }
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        // Empty input is saved as an empty string, which restore then leaves unwritten.
        if (!TextUtils.isEmpty(accountInput.getText())) {
            accountText = accountInput.getText().toString();
        } else {
            accountText = "";
        }
        accountFocused = accountInput.isFocused();

        // The password is read through getPassword, the same way the click handler reads it.
        if (!TextUtils.isEmpty(passwordInput.getPassword())) {
            passwordText = passwordInput.getPassword();
        } else {
            passwordText = "";
        }
        passwordFocused = passwordInput.isFocused();
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        if (!TextUtils.isEmpty(accountText)) {
            accountInput.setText(accountText);
        }
        if (accountFocused) {
            accountInput.requestFocus();
        }

        if (!TextUtils.isEmpty(passwordText)) {
            passwordInput.setText(passwordText);
        }
        if (passwordFocused) {
            passwordInput.requestFocus();
        }
    }
}
