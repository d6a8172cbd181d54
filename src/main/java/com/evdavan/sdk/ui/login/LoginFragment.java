package com.evdavan.sdk.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.login.task.SendCodeTask;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

/**
 * The login page (layout lib_fragment_login): a phone number that gets a login code, and a button
 * for each other login option that the server's config enables (QR code, e-mail, QQ, Weibo,
 * WeChat, TapTap, passport).
 */
public class LoginFragment extends LoginOptionsFragment {

    @ViewMapping(str_ID = "login_close")
    private View closeView;

    @ViewMapping(str_ID = "login_logo")
    private View loginLogo;

    @ViewMapping(str_ID = "lib_phone_number")
    private EditText phoneInput;

    @ViewMapping(str_ID = "lib_next")
    private Button nextButton;

    @ViewMapping(str_ID = "lib_other_login_method_layout")
    private LinearLayout otherLoginLayout;

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(START_FRAGMENT_DIALOG_CORNERS);
        // This runs in onInitData; addLoginOptions in onInitView reads enabledLoginTypes.
        filterLoginTypes();
    }

    @Override
    protected View onInitView(View view) {
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_login"), null);
        ViewInjector.inject(this, contentView);
        setupDebugToggle(loginLogo);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLoginCode(phoneInput.getText().toString().trim());
            }
        });
        addLoginOptions();
        return contentView;
    }

    /** One icon button per enabled login option; its tag is the login type. */
    private void addLoginOptions() {
        // With no enabled types no option buttons are added.
        if (enabledLoginTypes == null) {
            return;
        }
        for (int type : enabledLoginTypes) {
            ImageView button = new ImageView(mContext);
            button.setImageResource(getResDrawableId(iconOf(type)));
            // All buttons share one click listener; the tag is how a tap tells which login type
            // was chosen.
            button.setTag(type);
            button.setOnClickListener(thirdLoginClickListener);
            otherLoginLayout.addView(button);
        }
    }

    private static String iconOf(int type) {
        switch (type) {
            case 1:
                return "lib_qq_normal";
            case 2:
                return "lib_sina_normal";
            case 13:
                return "lib_weixin_normal";
            case 19:
                return "lib_taptap_normal";
            case 93:
                return "lib_pwrd_normal";
            case 0:
                return "lib_evdavan_email_normal";
            default:
                // The QR code icon also shows for any type not listed above.
                return "lib_login_scan_code";
        }
    }

    /** Sends the login code and opens the code page (also when sending failed, to send again there). */
    private void sendLoginCode(final String phone) {
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil2.show(mContext, getResString("lib_phone_format_incorrect"));
            return;
        }
        // Without a network this returns with no message and no page change.
        if (!NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
            return;
        }
        SendCodeTask task = new SendCodeTask(mContext, phone);
        // Both outcomes open the code page; only the auth_code_fail flag differs.
        task.setListener(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                openCodePage(phone, false);
            }

            @Override
            public void onError(int code, String message) {
                openCodePage(phone, true);
            }
        });
        task.execute();
    }

    private void openCodePage(String phone, boolean sendFailed) {
        Bundle bundle = new Bundle();
        bundle.putString("account", phone);
        // The country id is always "1" from this page.
        bundle.putString("countryId", "1");
        bundle.putBoolean("auth_code_fail", sendFailed);
        switchFragment(VerificationCodeLoginFragment.class, bundle);
    }
}
