package com.evdavan.sdk.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ViewInjector;

/**
 * Shown when the server sends a password login elsewhere: the account (argument "account") must
 * log in with a code sent to it, which the button leads to.
 */
public class VanguardTipsFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_message")
    private TextView messageView;

    @ViewMapping(str_ID = "lib_next")
    private Button nextButton;

    private String account;

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(SMALL_FRAGMENT_DIALOG_CORNERS);
        if (getArguments() != null) {
            account = getArguments().getString("account");
        }
    }

    @Override
    protected View onInitView(View view) {
        setBackgroundTransparent();
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_vanguard_tips"), null);
        ViewInjector.inject(this, contentView);
        // The message shows the account masked, not in full.
        messageView.setText(String.format(getResString("lib_send_authcode_tips_new"), StringUtil.maskAccount(account)));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No code is sent from this page, so the code page opens with auth_code_fail true,
                // the same flag LoginFragment sets when sending failed.
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putBoolean("auth_code_fail", true);
                switchFragment(VerificationCodeLoginFragment.class, bundle);
            }
        });
        return contentView;
    }
}
