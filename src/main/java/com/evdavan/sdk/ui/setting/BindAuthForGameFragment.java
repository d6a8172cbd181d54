/*
 * Binds a phone number to the current account in the game-facing flow. It sends an SMS code and
 * checks it through ApiClient, both with type 12. On success it updates the cached and stored
 * account and adds 20 to the secure score. It then notifies listeners and, for mainland numbers,
 * sends a local broadcast and calls the bind-phone listener before closing the activity. A failure
 * with code 12101 opens a dialog that offers to bind the number as contact info through
 * CellphoneAuthTasks; if that fails, a fresh code is requested and control moves to
 * BindContactInfoFragment with bind type 2.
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
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CellphoneInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.BaseAuthCodeFragment;
import com.evdavan.sdk.ui.setting.account.CellphoneAuthTasks;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StringUtil;

import java.util.HashMap;

public class BindAuthForGameFragment extends BaseAuthCodeFragment {
	
	@Override
	protected void onInitTitle(boolean displayCloseButton) {
		// Always passes true, ignoring displayCloseButton, so this screen asks the base class for
		// a close button every time.
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
	}

	@Override
	protected BaseResult<?> submitAuthCode(String countryId, String account,
			String authCode) {
		LogUtil2.info("BindAuthForGameFragment", "onCheckAuthCode: authCodeType = " + sdkAuthCodeType);
		// The owner is the account the platform currently holds. The trailing 12 matches the type
		// used when requestSmsCode sent the code.
		return new ApiClient(mContext).verifyCellphoneChange(mCorePlatform.getAccount(mContext), 
                 countryId, account, authCode, 12);
	}
	
	@Override
	protected void onVerifySuccess(BaseResult<?> result, String account) {
		// With no cached account nothing is updated and the activity is not finished, so the user
		// stays on this screen.
		Account ac = mCorePlatform.getAccount(mContext);
        if (ac != null) {
            ac.setPhone(account);
            // The displayed cellphone is replaced only when the server result is a CellphoneInfo;
            // otherwise the previous value stays.
            Object obj = result.getResult();
            if (obj instanceof CellphoneInfo) {
                ac.setShowCellphone(((CellphoneInfo) obj).cellphone);
            }
            mCorePlatform.setAccount(ac);
            AccountDao.getInstance(mContext).updateAccount(ac);
            // The score is kept as a numeric string, so "60" becomes "80". A non-numeric score
            // makes Integer.parseInt throw NumberFormatException, and the later steps are skipped.
            ac.setSecureScore(Integer.parseInt(ac.getSecureScore()) + 20 + "");
            EventManager.getInstance().saveAccount(mContext, ac);
            EventManager.getInstance().notifyAccountChanged(ac);
            // countryId is the base-class field, not a parameter here. The broadcast and the
            // listener call happen only for numbers this check accepts as mainland.
            if (StringUtil.isMainlandPhone(countryId, account)) {
                //绑定手机后发送 BIND_OR_VERIFY_PHONE 广播
                Intent localIntent = new Intent();
                localIntent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
                localIntent.putExtra("bind_or_verify_phone", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
                // The bind-phone listener is optional, so the null check keeps a missing listener
                // from failing the flow.
                if(CorePlatform.getInstance().getBindPhoneListener() != null) {
                	CorePlatform.getInstance().getBindPhoneListener().onSuccess(ac.getShowCellphone());
                }
            }

            // Runs for every number once the account exists, whether or not it is mainland.
            finishActivity();
        }
	}
	
	@Override
	protected BaseResult<?> requestSmsCode(String countryId, String account) {
		ApiClient client = new ApiClient(mContext);
		// An empty number returns null without any network call.
		if(TextUtils.isEmpty(account)) {
			return null;
		} else {
			return client.sendCaptchaWithAccount(mCorePlatform.getAccount(mContext), countryId, account, 12);
		}
	}

	@Override
	protected void onVerifyFailure(BaseResult<?> result, final String account) {
		// Only code 12101 gets special handling here; any other failure returns without action,
		// and shouldShowVerifyError leaves those to the base class.
		if(result.getCode() == 12101) {
			// The same map feeds all three analytics events, so open, confirm and cancel carry the
			// same type.
			final HashMap<String, String> params = AccountParams.getAccountParams(mContext);
			params.put("type", AccountParams.TYPE_BIND_FOR_GAME);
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
							finishActivity();
						}
					});

		}
	}
	
	@Override
	protected boolean shouldShowVerifyError(BaseResult<?> result) {
		// The default error display is suppressed for 12101 because onVerifyFailure already shows
		// its own dialog for that code.
		if(result.getCode() == 12101) {
			return false;
		}
		return super.shouldShowVerifyError(result);
	}

	private void verifyPhoneCode(final String account) {
		// Passes both the fragment's account field and the number handed to onVerifyFailure, with
		// countryId taken from the base class.
		CellphoneAuthTasks.bindContactInfo(mContext, countryId, this.account, account, true, new CellphoneAuthTasks.ResultCallback() {
			@Override
			public void onSuccess2() {
				CellphoneAuthTasks.saveContactInfo(mContext, BindAuthForGameFragment.this.account);
				CellphoneAuthTasks.notifyBindSuccess(mContext);
				finishActivity();
			}

			@Override
			public void onFailure(int errorCode, String message) {
				// On failure, falls back to sending a fresh code and moving on to the contact-info
				// screen.
				setupViews();
			}
		});
	}

	private void setupViews() {
		Account ac = mCorePlatform.getAccount(mContext);
		// Both outcomes switch to BindContactInfoFragment with the same arguments; the error path
		// only adds auth_code_fail set to true.
		CellphoneAuthTasks.sendPhoneCaptchaForAccount(mContext, ac, account, countryId, 12, false, new RequestCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
				Bundle bundle = new Bundle();
				bundle.putString("account", account);
				bundle.putString("countryId", countryId);
				bundle.putString("dfgaAuthCodeType", sdkAuthCodeType);
				// Bind type 2 makes BindContactInfoFragment save the contact info, notify and
				// finish the activity after its code is verified.
				bundle.putShort("extra_bind_phone_type", (short) 2);
				switchFragment(BindContactInfoFragment.class, bundle);
			}

			@Override
			public void onError(int errCode, String errMsg) {
				Bundle err_bundle = new Bundle();
				err_bundle.putString("account", account);
				err_bundle.putString("countryId", countryId);
				err_bundle.putString("dfgaAuthCodeType", sdkAuthCodeType);
				err_bundle.putShort("extra_bind_phone_type", (short) 2);
				err_bundle.putBoolean("auth_code_fail", true);
				switchFragment(BindContactInfoFragment.class, err_bundle);
			}
		});
	}

	@Override
	protected String getCodeTypeParam() {
		// String.valueOf turns a null type into the text "null" rather than passing null.
		return String.valueOf(sdkAuthCodeType);
	}
}
