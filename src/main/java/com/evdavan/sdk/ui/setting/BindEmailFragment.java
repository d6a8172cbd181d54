/*
 * Collects an email address to bind and validates it. On Next it runs SetEmailTask in the
 * background. The task checks the address with checkUsername and sends an email captcha for the
 * current account only when that check returns code 0. On success it opens BindAuthFragment with
 * the email and auth_code_type 7, where verification continues. Input text and focus are kept
 * across configuration changes and restored afterwards, and a text watcher removes the space from
 * ". com" as the user types.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

/**
 * 绑定邮箱界面
 */
public class BindEmailFragment extends BaseFragment {
	/**
	 * The ViewMapping fields are filled by ViewInjector.inject in onInitView and are null before
	 * that.
	 */
	@ViewMapping(str_ID = "lib_select_country_layout")
	private LinearLayout countryLayout;
	@ViewMapping(str_ID = "lib_bind_account")
	private EditText accountInput;
	@ViewMapping(str_ID = "lib_confirm")
	private Button confirmButton;
	/**
	 * Holds the trimmed input after a Next click, and the raw text when saved for a configuration
	 * change.
	 */
	private String savedEmail;
	private boolean wasFocused;
	
	@Override
	protected void onInitTitle(boolean displayCloseButton) {
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("BindAuthFragment_1"));
	}
	
	@Override
	protected View onInitView(View v) {
		View view = mActivity.getLayoutInflater().inflate(
                getResLayoutId("lib_fragment_bind"), null);
		ViewInjector.inject(this, view);
		
		// The shared layout's country picker is hidden because an email address needs no country.
		countryLayout.setVisibility(View.GONE);
		accountInput.setHint(getResString("lib_input_email"));
		confirmButton.setText(getResString("lib_next"));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				savedEmail = accountInput.getText().toString().trim();
				if (validateEmail(savedEmail)) {
					// 网络是否可用
					if(NetworkUtil.getInstance(mContext).isAvailable()) {
						new SetEmailTask(mContext, savedEmail).execute();
					}
				}
				// This event is uploaded on every click, including clicks with invalid input.
				DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickSetEmailNextButton", CommonParams.getCommonParams(mContext));
			}
		});
		DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openSetEmailView", CommonParams.getCommonParams(mContext));
		addEmailTextWatcher();
		return view;
	}

	private void addEmailTextWatcher() {
		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 去掉 ". com" 中多余的空格
				if (s.toString().contains(". com")) {
					int index = s.toString().indexOf(". com");
					s.delete(index + 1, index + 2);
				}
			}
		});

	}

	@Override
	protected void saveDataBeforeConfigurationChanged() {
		super.saveDataBeforeConfigurationChanged();
		// Empty text is stored as "" so that restoring skips setText.
		if(!TextUtils.isEmpty(accountInput.getText().toString())) {
			savedEmail = accountInput.getText().toString();
		} else {
			savedEmail = "";
		}
		// Focus is recorded so the restore step can give it back to the input.
		wasFocused = accountInput.isFocused();
	}
	
	@Override
	protected void restoreDataFromLastConfiguration() {
		super.restoreDataFromLastConfiguration();
		// Only non-empty text is put back, so a cleared field stays empty.
		if(!TextUtils.isEmpty(savedEmail)) {
			accountInput.setText(savedEmail);
		} 
		if(wasFocused) {
			accountInput.requestFocus();
		}
	}

	private boolean validateEmail(String email) {
		// Blank input and badly formed input each get their own toast; either one stops the task
		// from starting.
		if(StringUtil.isBlank(email)) {
			ToastUtil2.show(mContext, getResString("BindEmailFragment_1"));
			return false;
		} else if(!StringUtil.isEmail(email)) {
			ToastUtil2.show(mContext, getResString("BindEmailFragment_2"));
			return false;
		} 
		return true;
	}

	class SetEmailTask extends ResultDialogHandler{
		private String email;
		
		protected BaseResult<?> checkEmailAccount(Object ... params) {
			ApiClient client = new ApiClient(BindEmailFragment.this.mContext);
			BaseResult<?> checkResult = client.checkUsername(email);
			// Any non-zero result from checkUsername is returned as it is, and no captcha is sent.
			if(checkResult.getCode() == 0) {
				return client.sendEmailCaptchaForAccount(BindEmailFragment.this.mCorePlatform.getAccount(BindEmailFragment.this.mContext), email);
			}
			return checkResult;
		}
		
		public SetEmailTask(Context context, String email) {
			// The resource string is passed to ResultDialogHandler together with the context.
			super(context, BindEmailFragment.this.getResString("BindEmailFragment_3"));
			this.email = email;
		}

		@Override
		protected Object runInBackground(Object[] params) {
			// The params array is passed through but checkEmailAccount never reads it.
			return checkEmailAccount(params);
		}

		@Override
		protected void onSuccess3(BaseResult<?> result) {
			Bundle bundle = new Bundle();
			bundle.putString("account", email);
			bundle.putString("dfgaEmailAuthCodeType", "set");
			// BindAuthFragment treats this account as an email, so its email captcha and
			// changeEmail branches apply.
			bundle.putInt("auth_code_type", 7);
			BindEmailFragment.this.switchFragment(BindAuthFragment.class, bundle);
		}
	}
}
