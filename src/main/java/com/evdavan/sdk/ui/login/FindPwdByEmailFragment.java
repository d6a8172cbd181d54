package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

/**
 * First step of a forgotten password (layout lib_fragment_find_pwd_by_email): the e-mail gets a
 * code, then the code and the new password are entered on PasswordForgetVerificationFragment.
 */
public class FindPwdByEmailFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_email")
    private EditText emailInput;

    @ViewMapping(str_ID = "lib_next")
    private Button nextButton;

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(SMALL_FRAGMENT_DIALOG_CORNERS);
    }

    @Override
    protected void onInitTitle(boolean isShow) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("PasswordForgotVerificationFragment_1"));
    }

    @Override
    protected View onInitView(View view) {
        setBackgroundTransparent();
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_find_pwd_by_email"), null);
        ViewInjector.inject(this, contentView);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The e-mail is trimmed before it is checked and sent.
                String email = emailInput.getText().toString().trim();
                // An invalid e-mail only shows a toast; no request is made.
                if (!StringUtil.isValidEmail(email)) {
                    ToastUtil2.show(mContext, getResString("lib_email_format_incorrect"));
                    return;
                }
                // A new task is made on each tap, so a second tap sends a second code.
                new SendEmailCodeTask(mContext, email).execute();
            }
        });
        return contentView;
    }

    private class SendEmailCodeTask extends ResultDialogHandler {
        private final String email;

        SendEmailCodeTask(Context context, String email) {
            super(context, getResString("lib_sending_auth_code"));
            this.email = email;
        }

        @Override
        protected Object runInBackground(Object... params) {
            // The request runs in the background with the e-mail kept from the tap.
            return new ApiClient(contextRef.get()).sendEmailCaptcha(email);
        }

        @Override
        protected void onSuccess3(BaseResult<?> result) {
            // Only a successful send opens the next page, which gets the e-mail as "account" and
            // the code type "findPwd".
            Bundle bundle = new Bundle();
            bundle.putString("account", email);
            bundle.putString("dfgaEmailAuthCodeType", "findPwd");
            switchFragment(PasswordForgetVerificationFragment.class, bundle);
        }
    }
}
