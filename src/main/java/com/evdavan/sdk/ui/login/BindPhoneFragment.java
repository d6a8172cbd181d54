/*
 * Collects a phone number and country for binding a third-party account. The chosen country's code
 * and id are shared state: the country popup changes them, validatePhone checks the number against
 * the id's pattern, and SendPhoneCodeTask sends both to the server. After the code is sent, the
 * phone, country id and the "account" argument are passed to ThirdBindAuthFragment. Closing the
 * screen or going back always asks for confirmation first, and confirming abandons the login.
 */
package com.evdavan.sdk.ui.login;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginCallbackHolder;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.AccountTemp;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.view.HiddenPopUp;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The host activity must implement LoginManager.Condition, because onInitView and confirmExit cast
 * getActivity() to it.
 */
public class BindPhoneFragment extends BaseFragment {
	
	/**
	 * Holds the typed number across a configuration change, and the trimmed number at the moment
	 * confirm is pressed.
	 */
	private String phone;
	private boolean phoneFocused;
	private String authCodeType;
	@ViewMapping(str_ID = "lib_bind_account")
	private EditText phoneInput;
	@ViewMapping(str_ID = "select_country_layout")
	private LinearLayout countrySelectLayout;
	
	@ViewMapping(str_ID = "lib_select_country_layout")
	private LinearLayout countrySelector;
	@ViewMapping(str_ID = "lib_select_country_text")
	private TextView countryCodeText;
	@ViewMapping(str_ID = "lib_popup_window_anchor")
	private View popupAnchor;
	@ViewMapping(str_ID = "lib_confirm")
	private Button confirmButton;

	protected HiddenPopUp countryPopup;

	/** 国家地区代码 */
	private String countryCode;
	/** 国家地区id */
	private String countryId;
	private CountryCodeAdapter countryAdapter;
	private ArrayList<CountryCode> countryCodes = new ArrayList<CountryCode>();
	private AccountTemp accountTemp;

	@Override
	protected void onInitData() {
		// The popup is built before the views exist, so setupCountryPopup and refreshCountryList
		// can configure it later during onInitView.
		countryPopup = new HiddenPopUp(mContext);

		if(getArguments() != null){
			authCodeType = getArguments().getString("dfgaAuthCodeType");
			accountTemp = getArguments().getParcelable("account");
		}
		// The popup and the selector's enabled state both depend on this list, which is loaded
		// once per data init from stored preferences.
		countryCodes = AppPreferences.getInstance().loadCountryCodes(mContext);
	}

	@Override
	protected View onInitView(View parentView) {
		// The background is made opaque only when the activity's check() is false.
		if (!((LoginManager.Condition) getActivity()).check()) {
			setBackgroundNotTransparent();
		}
		View view = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_bind"), null);
		ViewInjector.inject(this, view);
		setupViews();
		return view;
	}

	@Override
	protected void onInitTitle(boolean isSwitchOn) {
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("lib_third_bind_tortatix_account"));
		hideTitleLeftArrow();
		// Closing through the title bar goes through the same confirmation as the back key, so the
		// user cannot leave silently.
		mTitleLayout.setCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});
	}

	@Override
	protected void saveDataBeforeConfigurationChanged() {
		super.saveDataBeforeConfigurationChanged();
		// An empty field is saved as "", so restoreDataFromLastConfiguration leaves the new field
		// blank instead of writing text into it.
		if(!TextUtils.isEmpty(phoneInput.getText().toString())){
			phone = phoneInput.getText().toString();
		}else{
			phone = "";
		}
		phoneFocused = phoneInput.isFocused();
	}

	@Override
	protected void restoreDataFromLastConfiguration() {
		super.restoreDataFromLastConfiguration();
		if(!TextUtils.isEmpty(phone)){
			phoneInput.setText(phone);
		}
		if(phoneFocused){
			phoneInput.requestFocus();
		}
	}

	private boolean validatePhone(String phone) {
		if (StringUtil.isEmpty(phone)) {
			ToastUtil2.showToast(mContext, getResString("BindPhoneFragment_1"));
			return false;
		}
		// The pattern is chosen by the current countryId, so switching country changes which
		// numbers pass.
		if (!StringUtil.matchesPattern(countryId, phone)) {
			ToastUtil2.showToast(mContext, getResString("BindPhoneFragment_2"));
			return false;
		}
		return true;
	}

	/**
	 * On first setup countryCode is null, so the defaults "86" and id "1" are applied. After a
	 * popup selection, only the chosen code is shown.
	 */
	private void setDefaultCountry() {
		if (countryCode != null) {
			countryCodeText.setText(countryCode);
		} else {
			countryCode = "86";
			countryId = "1";
			countryCodeText.setText("86");
		}
	}

	private void setupCountryPopup() {
		countryPopup.setListView(getResLayoutId("lib_listview_select_country_code"));
		countryPopup.setBackground(getResDrawableId("evdavan_login_edittext_bg"));
		countryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (BindPhoneFragment.this.countryCodes != null) {
					// Choosing the country that is already selected keeps the typed number.
					// Choosing a different country clears it, because the old number was typed for
					// the previous country's pattern.
					if(!BindPhoneFragment.this.countryCodes.get(position).getCountryId().equals(countryId)){
						countryCode = BindPhoneFragment.this.countryCodes.get(position).getCode();
						countryId = BindPhoneFragment.this.countryCodes.get(position).getCountryId();
						phoneInput.setText("");
					}
					setDefaultCountry();
					countryPopup.hidePopupWindow();
				}

			}
		});
		countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Resets the height, so on a later showing a fixed height applies only when
				// showCountryPopup sets one again.
				countryPopup.setPopupWindowHeight(0);
			}
		});
		countrySelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first, so the popup is not shown behind it.
				hiddenInputKeyboard();
				showCountryPopup();

			}
		});
	}

	private void setupViews() {
		HashMap<String, String> map = AccountParams.buildParams();
		map.put("source", CommonParams.SOURCE);
		DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openSetPhoneView", map);
		phoneInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickSetPhoneButton", AccountParams.buildParams());
				phone = phoneInput.getText().toString().trim();
				// The request starts only when the number passes validation and the network is
				// available. Otherwise nothing is sent.
				if (validatePhone(phone) && NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
					new SendPhoneCodeTask(mContext, phone).execute();
				}
			}

		});
		// The order matters here: the default country must be set before the popup and adapter are
		// wired to the list.
		setDefaultCountry();
		setupCountryPopup();
		refreshCountryList();

	}

	private void showCountryPopup(){
		// With no stored codes, the selector does nothing.
		if(countryCodes == null || countryCodes.isEmpty()){
			return;
		}
		countryPopup.setPopupWindowWidth(countrySelectLayout.getWidth() + DensityUtil.dpToPx(mContext, 0));
		int adaptCount;
		// The popup is sized to show 8 rows in portrait and 4 in landscape. For example, with a
		// 120px row in portrait the height is 8 × 120 = 960px. That height is applied only when at
		// least 8 codes exist. With 5 codes no height is set here, and the popup keeps the 0 set
		// on its last dismissal.
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			adaptCount = 8;
		} else {
			adaptCount = 4;
		}
		int popupHeight = adaptCount * ResourceUtil.getDimensionPixelSize(mContext,
				"evdavan_item_country_code_height");
		if (countryCodes != null && countryCodes.size() >= adaptCount) {
			countryPopup.setPopupWindowHeight(popupHeight);
		}
		countryPopup.showAndHideInMiddle(popupAnchor, -1);
	}
	
	private void refreshCountryList() {
		// The selector can be used only when there is a real choice, meaning more than one code.
		if(countryCodes != null && countryCodes.size() > 1){
			countrySelector.setEnabled(true);
		}else{
			countrySelector.setEnabled(false);
		}
		// The adapter is created once and attached to the popup. Later calls only swap in the new
		// list.
		if (countryAdapter == null) {
			countryAdapter = new CountryCodeAdapter(mContext, countryCodes);
			countryPopup.setAdapter(countryAdapter);
		} else {
			countryAdapter.setCountryCodes(countryCodes);
		}
	}
	
	@Override
	protected void goBack() {
		confirmExit();
	}
	
	private void confirmExit() {
		showConfirmDialog(getResString("lib_bind_phone_tips_before_login"), getResString("lib_continue_complete"), null, getResString("lib_exit_account"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing the login listener first means no login result reaches the
						// caller after the user gives up.
						LoginCallbackHolder.getInstance().setListener(null);
						// In lite mode, the login code 3 is dispatched and only this activity
						// closes. Otherwise the session is logged out silently, every SDK screen
						// is closed, and the login page is started again without the temporary
						// account.
						if(CorePlatform.getInstance().isLiteMode()){
							CorePlatform.getInstance().dispatchLoginCode(mContext, 3);
							finishActivity();
						}else{
							DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "monitorBindPhoneBeforeLoginCancel", AccountParams.buildParams());
							CorePlatform.getInstance().logoutSilently(mContext);
							SdkUiManager.getInstance().finishAll();
							boolean isAlertActivity = ((LoginManager.Condition) getActivity()).check();
							LoginManager.getInstance().setAccountTemp(null);
							LoginManager.getInstance().startLoginPage(mContext, isAlertActivity);
							finishActivity();
						}
					}
				});
	}

	/**
	 * Sends the verification code in the background with the fragment's current countryId, showing
	 * a progress dialog with a resource message.
	 */
	class SendPhoneCodeTask extends ResultDialogHandler {
		private final String phone;

		public SendPhoneCodeTask(Context context, String phone) {
			super(context, getResString("BindPhoneFragment_3"));
			this.phone = phone;
		}

		@Override
		protected BaseResult<?> runInBackground(Object... params) {
			OpenApiClient client = new OpenApiClient(mContext);
			return client.sendCellphoneCode(countryId, phone, 28);
		}

		@Override
		protected void onSuccess3(BaseResult<?> result) {
			Bundle bundle = new Bundle();
			bundle.putString("cellphone", phone);
			bundle.putString("countryId", countryId);
			bundle.putParcelable("account", accountTemp);
			// The bundle keys match those read by ThirdBindAuthFragment.onInitData.
			switchFragment(ThirdBindAuthFragment.class, bundle);
		}
	}
}
