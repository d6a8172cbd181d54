package com.evdavan.sdk.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.login.handler.TortatixLoginHandler;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

/**
 * Login with a sister-passport account and password (layout lib_fragment_native_login).
 */
public class NativeLoginFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_login_username")
    private EditText accountInput;

    @ViewMapping(str_ID = "lib_password")
    private PasswordEditText passwordInput;

    @ViewMapping(str_ID = "lib_login_button")
    private Button loginButton;

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(SMALL_FRAGMENT_DIALOG_CORNERS);
    }

    @Override
    protected void onInitTitle(boolean isShow) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_tips_link_tortatix_account"));
    }

    @Override
    protected View onInitView(View view) {
        setBackgroundTransparent();
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_native_login"), null);
        ViewInjector.inject(this, contentView);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the account and the password are trimmed before the check and the login.
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getPassword().trim();
                // An empty account or password only shows a toast.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtil2.show(mContext, getResString("lib_account_or_password_not_null"));
                } else if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
                    TortatixLoginHandler handler = new TortatixLoginHandler(mActivity);
                    // Progress is turned on before the login starts, so it shows while the request
                    // runs.
                    handler.setShowProgress(true);
                    handler.loginWithPassword(account, password);
                }
            }
        });
        return contentView;
    }
}
