/*
 * Lets a user with a known account log in with a password or switch to a code-based login. The
 * account comes in as the "account" argument and is shown only masked. The password button
 * verifies through PasswordVerifyTask and moves to VanguardTipsFragment. The SMS button sends a
 * code through SendCodeTask and always moves to VerificationCodeLoginFragment, whether sending
 * succeeded or failed.
 */
package com.evdavan.sdk.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.message.Messages;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.login.task.PasswordVerifyTask;
import com.evdavan.sdk.ui.login.task.SendCodeTask;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

public class LocalLoginFragment extends BaseFragment {
	private String account;
	private String password;
	private boolean passwordFocused;

	/** 密码输入框 */
	@ViewMapping(str_ID = "lib_password")
	private PasswordEditText passwordInput;

	/** 登录按钮 */
	@ViewMapping(str_ID = "lib_login_button")
	private Button loginButton;
	
	/** 验证码登录按钮 */
	@ViewMapping(str_ID = "lib_sms_login_button")
	private Button smsLoginButton;
	
	/** 账号显示 */
	@ViewMapping(str_ID = "lib_account")
	private TextView accountView;

	@Override
	protected void saveDataBeforeConfigurationChanged() {
		// Only the password and its focus are saved. The account is kept in its field and shown
		// masked again on restore.
		if (!TextUtils.isEmpty(passwordInput.getPassword())) {
			password = passwordInput.getPassword();
		} else {
			password = "";
		}
		passwordFocused = passwordInput.isFocused();
	}

	@Override
	protected void restoreDataFromLastConfiguration() {
		if (!TextUtils.isEmpty(account)) {
			accountView.setText(StringUtil.maskAccount(account));
		}
		if (!TextUtils.isEmpty(password)) {
			passwordInput.setText(password);
		}
		if (passwordFocused) {
			passwordInput.requestFocus();
		}
	}

	@Override
	protected void onInitData() {
		// The landscape and portrait layouts differ here, so the view is rebuilt for each
		// orientation.
		setIsSameLayoutBetweenLandAndPort(false);
		setFragmentSize(4);
		if (getArguments() != null) {
			account = getArguments().getString("account");
		}
	}

	@Override
	protected void onInitTitle(boolean isSwitchOn) {
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("lib_LocalLoginFragment_user_login"));
	}

	@Override
	protected View onInitView(View parentView) {
		setBackgroundTransparent();
		View view = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_local_login"), null);
		ViewInjector.inject(this, view);
		bindListeners();
		return view;
	}

	private void bindListeners() {
		DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openPwdLoginView", CommonParams.getCommonParams());
		if (!TextUtils.isEmpty(account)) {
			accountView.setText(StringUtil.maskAccount(account));
		}
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickPwdLoginButton", CommonParams.getCommonParams());
				// A local copy of the field is used for validation. The verify listener reads the
				// field again when building the next screen's arguments.
				String account = LocalLoginFragment.this.account;
				String password = passwordInput.getPassword().trim();
				// An account equal to this fixed string is rejected with the default message,
				// before the empty checks run.
				if ("00000000000".equals(account)) {
					ToastUtil2.showToast(mContext, Messages.getDefaultMessage());
					return;
				} else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
					ToastUtil2.showToast(mContext, getResString("lib_account_or_password_not_null"));
					return;
				}
				// Without a network the click does nothing further here, and no task is started.
				if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
					PasswordVerifyTask verifyAccountTask = new PasswordVerifyTask(mActivity, account, password);
					verifyAccountTask.setResultListener(new PasswordVerifyTask.VerifyListener() {
						@Override
						public void onVerified(BaseResult<?> baseResult) {
							Bundle bundle = new Bundle();
							bundle.putString("account", LocalLoginFragment.this.account);
							switchFragment(VanguardTipsFragment.class, bundle);
						}
					});
					verifyAccountTask.execute();
				}
			}
		});
		smsLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickSmsCodeButton", CommonParams.getCommonParams());
				if (NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
					requestSmsCode();
				}
			}
		});
	}
	
	private void requestSmsCode() {
		SendCodeTask task = new SendCodeTask(mContext, account);
		task.setListener(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// Both outcomes open the same screen. The error path adds "auth_code_fail" = true,
				// so that screen knows no code was sent.
				Bundle bundle = new Bundle();
				bundle.putString("account", account);
				switchFragment(VerificationCodeLoginFragment.class, bundle);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				Bundle bundle = new Bundle();
				bundle.putString("account", account);
				bundle.putBoolean("auth_code_fail", true);
				switchFragment(VerificationCodeLoginFragment.class, bundle);
			}
		});
		task.execute();
	}

}
