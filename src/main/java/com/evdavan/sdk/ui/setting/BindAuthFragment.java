/*
 * Verifies an email address or a phone number to bind or change it on an account. The API call is
 * chosen from the input's form and from bindPhoneType, which is read from the arguments. Email
 * uses the email captcha and changeEmail. Phones send type 12, or 13 when bindPhoneType is 4, and
 * verify with rebindCellphone, changeCellphone or verifyCellphoneChange depending on bindPhoneType
 * and on whether an Account arrived under extra_account_bind. After a successful check with a type
 * other than 3, the cached account is updated, saved and announced, and CancelBindFragment is
 * shown; type 3 runs a token login instead. Failure code 12101 leads to the contact-info dialog,
 * and requestAuthCode forwards bindPhoneType to BindContactInfoFragment.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CellphoneInfo;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseAuthCodeFragment;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 绑定、修改认证界面
 */
public class BindAuthFragment extends BaseAuthCodeFragment {
	/**
	 * Taken from extra_bind_phone_type and 0 when absent. This class branches on the values 0, 3
	 * and 4.
	 */
	private short bindPhoneType = 0;
	/**
	 * Optional Account from the arguments. When set, it replaces the platform account for sending
	 * phone codes, for changeCellphone and for the token login.
	 */
	private Account account2;
	/**
	 * When true, onInitTitle removes the close listener from the title bar.
	 */
	private boolean bindPhoneForced = false;
	
	@Override
	protected void onInitTitle(boolean displayCloseButton) {
		super.onInitTitle(true);
		// The base-class account field picks the title: an email address gets the email title,
		// anything else the phone title.
		if (StringUtil.isEmail(account)) {
            mTitleLayout.setTitle(getResString("BindAuthFragment_1"));
        } else {
            mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
        }
		if(bindPhoneForced) {
			// Passes a null close listener, so no close handler is registered on the title from
			// here.
			mTitleLayout.setCloseListener(null);
		}
	}
	
	@Override
	protected void onInitData() {
		super.onInitData();
		if(getArguments() != null) {
			// getShort returns 0 for a missing key, which selects the plain phone-binding path.
			bindPhoneType = getArguments().getShort("extra_bind_phone_type");
			bindPhoneForced = getArguments().getBoolean("extra_bind_phone_forced");
			Serializable s = getArguments().getSerializable("extra_account_bind");
			if(s != null) {
				// The cast throws ClassCastException if something other than an Account is stored
				// under extra_account_bind.
				account2 = (Account) s;
			}
		}
	}

	@Override
	protected BaseResult<?> requestSmsCode(String countryId, String account){
		ApiClient client = new ApiClient(mContext);
		if(TextUtils.isEmpty(account)) {
			return null;
		} else if(StringUtil.isEmail(account)) {
			return client.sendEmailCaptchaForAccount(mCorePlatform.getAccount(mContext), account);
		} else {
			// For example, bindPhoneType 4 sends type 13 and every other value sends 12; the email
			// branch above runs first and uses no type.
			int type = 12;
			if(bindPhoneType == 4) {
				type = 13;
			}
			if(account2 != null) {
				return client.sendCaptchaWithAccount(account2, countryId, account, type);
			} else {
				return client.sendCaptchaWithAccount(mCorePlatform.getAccount(mContext), countryId, account, type);
			}
		}
	}

	@Override
	protected String getCodeTypeParam() {
		return String.valueOf(sdkAuthCodeType);
	}

	@Override
	protected BaseResult<?> submitAuthCode(String countryId, String account, String authCode) {
		ApiClient client = new ApiClient(mContext);
		// The email test comes first, so an email address uses changeEmail even when bindPhoneType
		// is 4.
		if(StringUtil.isEmail(account)) {
			return client.changeEmail(mCorePlatform.getAccount(mContext), account, authCode);
		} else if(bindPhoneType == 4) {
			return new OpenApiClient(mContext).rebindCellphone(mCorePlatform.getAccount(mContext), authCode, account, countryId);
		} else {
			// account2 matters only for the non-4 phone path; the rebind branch always uses the
			// platform account.
			if(account2 != null) {
				return client.changeCellphone(account2, countryId, account, authCode, 12);
			} else {
				return client.verifyCellphoneChange(mCorePlatform.getAccount(mContext), countryId, account, authCode, 12);
			}
		}
	}

	@Override
	protected void onVerifySuccess(BaseResult result, final String account){
		// Type 3 skips the account update entirely and goes straight to the token login.
		if(bindPhoneType != 3) {
			Account ac = mCorePlatform.getAccount(mContext);
			// With no cached account nothing happens and the fragment stays where it is.
			if(ac != null) {
				if(StringUtil.isEmail(account)) {
					ac.setEmail(account);
				} else {
					Object obj = result.getResult();
					if(obj instanceof CellphoneInfo) {
						ac.setShowCellphone(((CellphoneInfo) obj).cellphone);
					}
					ac.setPhone(account);
				}
				
				// Only type 0 raises the score, for example "40" to "60"; a non-numeric score
				// throws NumberFormatException.
				if(bindPhoneType == 0) {
					// 刷新安全分
					ac.setSecureScore(Integer.parseInt(ac.getSecureScore()) + 20 + "");
				}
				
				mCorePlatform.setAccount(ac);
				EventManager.getInstance().saveAccount(mContext, ac);
				EventManager.getInstance().notifyAccountChanged(ac);

				if(StringUtil.isMainlandPhone(countryId, account)) {
					//绑定手机后发送 BIND_OR_VERIFY_PHONE 广播
					Intent localIntent = new Intent();
			        localIntent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
			        localIntent.putExtra("bind_or_verify_phone", 1);
			        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
				}
				
				Bundle bundle = new Bundle();
				bundle.putBoolean("bindInfoState", true);
				bundle.putString("account", account);
				// The cancel-bind type is 3 for email and 0 for a phone; the contact-info path in
				// verifyPhoneCode sends 1.
				if(StringUtil.isEmail(account)) {
					bundle.putShort("extra_cancel_bind_type", (short) 3);
				} else {
					bundle.putShort("extra_cancel_bind_type", (short) 0);
				}
				switchFragment(CancelBindFragment.class, bundle);
			}
		} else {
			setupViews();
		}
	}
	
	private void setupViews() {
		// The host activity must implement LoginManager.Condition, or this cast throws
		// ClassCastException. The result is read before the task starts, so the callback uses that
		// earlier value.
		final boolean checked = ((LoginManager.Condition) mActivity).check();

		// Prefers the account passed in the arguments and falls back to the platform's current
		// account.
		Account account3 = account2;
		if (account3 == null) {
			account3 = CorePlatform.getInstance().getAccount(mContext);
		}
		// A final copy so the anonymous callback can report the account type on failure.
		final Account tempAccount = account3;
		new TokenLoginTask(mContext, account3.getUserId(), account3.getToken(), false, true, new TokenLoginTask.LoginCallback() {
			@Override
			public void onSuccess() {
				// After a successful token login, onLoginFinished runs before the activity closes.
				onLoginFinished(checked);
				finishActivity();
			}

			@Override
			public void onFailure(BaseResult<PrivacyInfo> result) {
				// Shows the server message only when it is non-empty; failure leaves the screen
				// open and records the attempt.
				if (!TextUtils.isEmpty(result.getMessage())) {
					ToastUtil2.show(mContext, result.getMessage());
				}
				String accountType = AccountParams.getAccountType(tempAccount);
				LoginManager.getInstance().trackLoginFailure(mContext, accountType, CommonParams.TOKEN_LOGIN_TYPE, result);
			}

			private void onLoginFinished(boolean checked) {
				LoginManager.getInstance().reportLoginSuccess(mContext, CommonParams.TOKEN_LOGIN_TYPE);
				// A checked condition refreshes the current account; otherwise the login switches
				// accounts.
				if (checked) {
					LoginManager.getInstance().refreshAccount(mContext);
				} else {
					LoginManager.getInstance().switchAccount(mContext);
				}
			}
		}).execute();

	}
	
	@Override
	protected void onVerifyFailure(BaseResult<?> result, final String account) {
		if(result.getCode() == 12101) {
			final HashMap<String, String> params = AccountParams.getAccountParams(mContext);
			// The analytics type depends on the flow: the rebind-for-login type for 3, the
			// bind-phone type for the rest.
			if (bindPhoneType == 3) {
				params.put("type", AccountParams.TYPE_REBIND_FOR_LOGIN);
			} else {
				params.put("type", AccountParams.TYPE_BIND_PHONE);
			}
			DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openLinkPhoneConfirmationButton", params);
			showConfirmDialog(getResString("lib_tips_need_add_contact_info"), getResString("lib_dialog_confirm"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickConfirmLinkPhoneButton", params);
					verifyPhoneCode(account);
				}
			},
					getResString("lib_dialog_cancel"), new View.OnClickListener() {
						public void onClick(View v) {
							DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickCancelLinkPhoneButton", params);
							// Cancel returns to the previous screen here, while the game variant
							// finishes the whole activity.
							goBack();
						}
					});

		}
	}

	@Override
	protected boolean shouldShowVerifyError(BaseResult<?> result) {
		// Suppresses the default error for 12101 because onVerifyFailure shows its own dialog for
		// it.
		if(result.getCode() == 12101) {
			return false;
		} else {
			return super.shouldShowVerifyError(result);
		}
	}

	private void verifyPhoneCode(final String account) {
		CellphoneAuthTasks.bindContactInfo(mContext, countryId, this.account, account, true, new CellphoneAuthTasks.ResultCallback() {
					@Override
					public void onSuccess2() {
						// After the contact bind, type 3 continues to the token login, and the
						// others save contact info and show CancelBindFragment with cancel type 1.
						if (bindPhoneType == 3) {
							setupViews();
						} else {
							CellphoneAuthTasks.saveContactInfo(mContext, BindAuthFragment.this.account);
							Bundle bundle = new Bundle();
							bundle.putBoolean("bindInfoState", true);
							bundle.putShort("extra_cancel_bind_type", (short) 1);
							switchFragment(CancelBindFragment.class, bundle);
						}
					}

					@Override
					public void onFailure(int errorCode, String message) {
						// A failed contact bind falls back to sending a fresh code and verifying
						// on BindContactInfoFragment.
						requestAuthCode();
					}
				});
	}

	private void requestAuthCode() {
		Account ac = mCorePlatform.getAccount(mContext);
		// Always uses the platform account and type 12, even when account2 or bindPhoneType 4
		// applied earlier.
		CellphoneAuthTasks.sendPhoneCaptchaForAccount(mContext, ac, account, countryId, 12, false, new RequestCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
				Bundle bundle = new Bundle();
				bundle.putString("account", account);
				bundle.putString("countryId", countryId);
				bundle.putString("dfgaAuthCodeType", sdkAuthCodeType);
				// Forwarding bindPhoneType lets BindContactInfoFragment choose: 2 finishes, 3 logs
				// in by token, and others go to CancelBindFragment.
				bundle.putShort("extra_bind_phone_type", bindPhoneType);
				switchFragment(BindContactInfoFragment.class, bundle);
			}

			@Override
			public void onError(int errCode, String errMsg) {
				Bundle err_bundle = new Bundle();
				err_bundle.putString("account", account);
				err_bundle.putString("countryId", countryId);
				err_bundle.putString("dfgaAuthCodeType", sdkAuthCodeType);
				err_bundle.putShort("extra_bind_phone_type", bindPhoneType);
				err_bundle.putBoolean("auth_code_fail", true);
				switchFragment(BindContactInfoFragment.class, err_bundle);
			}
		});
	}
}
