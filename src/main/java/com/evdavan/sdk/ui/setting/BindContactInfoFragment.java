/*
 * Handles the last step of binding a phone as contact info. It sends a type-12 SMS code for the
 * current account and checks it with resetPasswordCaptcha. What follows a success depends on
 * bindPhoneType from the arguments. Type 2 saves the contact info, notifies and closes the
 * activity. Type 3 runs a token login and then refreshes or switches the account. Any other value
 * saves the contact info and shows CancelBindFragment with cancel type 1. BindAuthFragment and
 * BindAuthForGameFragment open this screen with the account, country and bind type.
 */
package com.evdavan.sdk.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseAuthCodeFragment;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ToastUtil2;

public class  BindContactInfoFragment extends BaseAuthCodeFragment {
	/**
	 * Stays 0 when no arguments are supplied, which selects the default branch in onVerifySuccess.
	 */
	private short bindPhoneType = 0;

	@Override
	protected void onInitTitle(boolean displayCloseButton) {
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("lib_bind_contact_info"));
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		if(getArguments() != null) {
			bindPhoneType = getArguments().getShort("extra_bind_phone_type");
		}
		LogUtil2.info("BindContactInfoFragment", "onInitData BindPhoneType is "+bindPhoneType);
	}
	
	@Override
	protected BaseResult<?> submitAuthCode(String countryId, String account,
			String authCode) {
		// Always checks against the platform's current account, whichever screen opened this one.
		return new ApiClient(mContext).resetPasswordCaptcha(mCorePlatform.getAccount(mContext), countryId, account, authCode);
	}

	@Override
	protected void onVerifySuccess(BaseResult<?> result, String account) {
		LogUtil2.info("BindContactInfoFragment","onCheckAuthCodeSuccess account is "+account);
		if (bindPhoneType == 2) {
			// Saves the fragment's account field, not the account parameter passed to this method.
			CellphoneAuthTasks.saveContactInfo(mContext, this.account);
			CellphoneAuthTasks.notifyBindSuccess(mContext);
			finishActivity();
		} else if (bindPhoneType == 3) {
			setupViews();
		} else {
			CellphoneAuthTasks.saveContactInfo(mContext, this.account);
			Bundle bundle = new Bundle();
			bundle.putBoolean("bindInfoState", true);
			bundle.putShort("extra_cancel_bind_type", (short) 1);
			switchFragment(CancelBindFragment.class, bundle);
		}
	}

	private void setupViews() {
		// The host activity must implement LoginManager.Condition, or this cast throws
		// ClassCastException; the result is captured before the login starts.
		final boolean checked = ((LoginManager.Condition)mActivity).check();
		// Unlike BindAuthFragment, this always uses the platform account and has no fallback.
		final Account account = CorePlatform.getInstance().getAccount(mContext);
		new TokenLoginTask(mContext, account.getUserId(), account.getToken(), false, true, new TokenLoginTask.LoginCallback() {
			@Override
			public void onSuccess() {
				onLoginFinished(checked);
				finishActivity();
			}

			@Override
			public void onFailure(BaseResult<PrivacyInfo> result) {
				// A failed login shows the server message only when it is non-empty, and the
				// screen stays open.
				if(!TextUtils.isEmpty(result.getMessage())) {
					ToastUtil2.show(mContext, result.getMessage());
				}

				String accountType = AccountParams.getAccountType(account);
				LoginManager.getInstance().trackLoginFailure(mContext, accountType, CommonParams.TOKEN_LOGIN_TYPE, result);
			}

			private void onLoginFinished(boolean checked) {
				LoginManager.getInstance().reportLoginSuccess(mContext, CommonParams.TOKEN_LOGIN_TYPE);
				// A checked condition refreshes the current account; otherwise the successful
				// login switches accounts.
				if(checked) {
					LoginManager.getInstance().refreshAccount(mContext);
				} else {
					LoginManager.getInstance().switchAccount(mContext);
				}
			}
		}).execute();
	}

	@Override
	protected BaseResult<?> requestSmsCode(String countryId, String account) {
		// There is no empty-number check here, unlike the other binding screens.
		return new ApiClient(mContext).sendCaptchaWithAccount(mCorePlatform.getAccount(mContext), 
                countryId, account, 12);
	}

	@Override
	protected String getCodeTypeParam() {
		// A null type becomes the text "null".
		return String.valueOf(sdkAuthCodeType);
	}
}
