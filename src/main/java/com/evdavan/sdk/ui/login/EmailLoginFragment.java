/*
 * Signs a user in with an email address and a password, handing the pair to PasswordVerifyTask
 * once both are non-empty, the network is connected and the address passes the format check.
 * onInitData reads a prefilled account and the full-screen flag from the arguments. onInitView
 * applies the window style, injects the annotated views and wires the listeners. The save and
 * restore pair carries typed text and focus across configuration changes, and the forgot-password
 * link switches to FindPwdByEmailFragment with the current display flags.
 */
package com.evdavan.sdk.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.task.PasswordVerifyTask;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.util.statusbar.StatusBarUtil;

public class EmailLoginFragment extends TranslucentLoginFragment {
	/**
	 * 邮箱账号
	 */
	@ViewMapping(str_ID = "lib_email")
	private EditTextWithClearButton emailInput;

	/**
	 * 密码
	 */
	@ViewMapping(str_ID = "lib_password")
	private PasswordEditText passwordInput;

	/**
	 * 登录按钮
	 */
	@ViewMapping(str_ID = "lib_login_button")
	private Button loginButton;

	/**
	 * 忘记密码
	 */
	@ViewMapping(str_ID = "lib_forget_password")
	private TextView forgetPasswordText;

	/**
	 * 保存的账号
	 */
	private String savedAccount;

	/**
	 * 保存的密码
	 */
	private String savedPassword;

	/**
	 * 原先账号输入框是否获取焦点
	 */
	private boolean savedEmailFocused;

	/**
	 * 原先密码输入框是否获取焦点
	 */
	private boolean savedPasswordFocused;

	// 是否是全屏
	private boolean isFullScreen;

	/**
	 * An empty field is stored as an empty string instead of keeping an older value, so restore
	 * treats it as nothing to put back.
	 */
	@Override
	protected void saveDataBeforeConfigurationChanged() {
		if (!TextUtils.isEmpty(emailInput.getText())) {
			savedAccount = emailInput.getText().toString();
		} else {
			savedAccount = "";
		}
		savedEmailFocused = emailInput.isFocused();

		// The password is read through getPassword rather than getText, the same way the login
		// click reads it.
		if (!TextUtils.isEmpty(passwordInput.getPassword())) {
			savedPassword = passwordInput.getPassword();
		} else {
			savedPassword = "";
		}
		savedPasswordFocused = passwordInput.isFocused();
	};

	/**
	 * Only non-empty values are written back, and focus is requested only for the field that had
	 * it when the data was saved.
	 */
	@Override
	protected void restoreDataFromLastConfiguration() {
		if (!TextUtils.isEmpty(savedAccount)) {
			emailInput.setText(savedAccount);
		}
		if (savedEmailFocused) {
			emailInput.requestFocus();
		}

		if (!TextUtils.isEmpty(savedPassword)) {
			passwordInput.setText(savedPassword);
		}
		if (savedPasswordFocused) {
			passwordInput.requestFocus();
		}
	}

	@Override
	protected void onInitData() {
		super.onInitData();

		setIsSameLayoutBetweenLandAndPort(false);
		// 4 is the default size; full-screen mode replaces it with 2 below.
		setFragmentSize(4);

		if (getArguments() != null) {
			// The account read here is used later by setupListeners, which prefills the email
			// field and moves focus to the password field.
			savedAccount = getArguments().getString("account");
			isFullScreen = getArguments().getBoolean("extra_is_full_screen", false);
		}

		if (isFullScreen) {
			setFragmentSize(2);
		}
	}

	protected void onInitTitle(boolean isFullScreen) {
		// The caller's flag is ignored, and the title bar is always set up as if it were true.
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("lib_evdavan_email_account"));
	}


	@Override
	protected View onInitView(View container) {
		applyWindowStyle();

		View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_evdavan_email_login"), null);

		// 将属性自动注入到控件
		ViewInjector.inject(this, contentView);

		// This must follow inject, because every listener is attached to a field that inject fills
		// in.
		setupListeners();

		return contentView;
	}

	// 设置窗口样式
	private void applyWindowStyle() {
		if (isFullScreen) {
			StatusBarUtil.setStatusBar(mActivity);
			setSupportFullScreenStatusBar();
		} else {
			setBackgroundTransparent();
		}
	}

	// 初始化监听
	private void setupListeners() {
		DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
				"openEvdaVanEmailLoginView", CommonParams.getCommonParams());


		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1,
						"clickEvdaVanEmailViewLoginButton", CommonParams.getCommonParams());

				String email = emailInput.getText().toString().trim();// 获得账户
				// Both inputs are trimmed, so a password made only of spaces counts as empty and
				// shows the toast.
				String password = passwordInput.getPassword().trim();// 获得密码

				if (TextUtils.isEmpty(email)
						|| TextUtils.isEmpty(password)) {
					ToastUtil2.showToast(mContext,
							getResString("lib_account_or_password_not_null"));
				} else {
					if (NetworkUtil.getInstance(mContext).isConnected()) {
						if (validateEmail(email)) {
							PasswordVerifyTask task = new PasswordVerifyTask(mActivity, email, password);
							// The result listener only shows the result message as a toast, and
							// only when that message is non-empty.
							task.setResultListener(new PasswordVerifyTask.VerifyListener() {

								@Override
								public void onVerified(BaseResult<?> result) {
									// 展示提示文字
									if (!StringUtil.isEmpty(result.getMessage())) {
										ToastUtil2.showToast(mContext, result.getMessage());
									}
								}
							});
							task.execute();
						}
					}
				}
			}
		});



		forgetPasswordText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				// This assumes the host activity implements LoginManager.Condition; any other host
				// makes the cast throw ClassCastException.
				args.putBoolean("is_normal_login",
					((LoginManager.Condition)getActivity()).check());
				args.putBoolean("extra_is_full_screen", isFullScreen);
				args.putBoolean("login_translucent", isTranslucent);

				switchFragment(FindPwdByEmailFragment.class, args);
				DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickEvdaVanFindPwdButton", CommonParams.getCommonParams());
			}
		});

		if (!StringUtil.isEmpty(savedAccount)) {
			emailInput.setText(savedAccount);
			passwordInput.requestFocus();
		}

		emailInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().contains(". com")){
					int index = s.toString().indexOf(". com");
					s.delete(index + 1, index + 2);
				}

			}
		});

	}

	// 校验账号格式
	private boolean validateEmail(String email) {
		// An empty address gets the same message as the empty-field check, and an address that
		// fails StringUtil.isValidEmail gets a format message; in both cases the caller does not
		// start the task.
		if (TextUtils.isEmpty(email)) {
			ToastUtil2.showToast(mContext,
					getResString("lib_account_or_password_not_null"));
			return false;
		} else if (!StringUtil.isValidEmail(email)) { // 校验邮箱格式
			ToastUtil2.showToast(mContext, getResString("lib_email_format_incorrect"));
			return false;
		}

		return true;
	}
}
