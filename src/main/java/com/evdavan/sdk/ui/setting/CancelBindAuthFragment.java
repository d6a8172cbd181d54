/*
 * Verifies the phone already bound to the signed-in account by sending and checking a purpose-13
 * code. It then opens BindPhoneFragment in mode 4 with the cancel-bind source, so that a new
 * number can be entered.
 */
package com.evdavan.sdk.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseAuthCodeFragment;

public class CancelBindAuthFragment extends BaseAuthCodeFragment {

    @Override
    protected void onInitTitle(boolean isLandscape) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("CancelBindAuthFragment_2"));
    }

    @Override
    protected BaseResult<?> requestSmsCode(String countryId, String cellphone) {
        final ApiClient apiClient = new ApiClient(mContext);
        // An empty number returns null without any request; the base class deals with that result.
        if(TextUtils.isEmpty(cellphone)){
            return null;
        }
        return apiClient.sendCaptchaWithAccount(mCorePlatform.getAccount(mContext), countryId, cellphone, 13);
    }

    @Override
    protected String getCodeTypeParam() {
        return sdkAuthCodeType;
    }

    @Override
    protected BaseResult<?> submitAuthCode(String countryId, String cellphone, String authCode) {
        ApiClient apiClient = new ApiClient(mContext);

        // Submission uses purpose 13, matching the code request above.
        return apiClient.bindCellphoneWithType(mCorePlatform.getAccount(mContext), cellphone, authCode, 13);
    }

    @Override
    protected void onVerifySuccess(BaseResult<?> result, String verifyAccount) {
        Bundle bundle = new Bundle();
        bundle.putString("source", CommonParams.SOURCE_CANCEL_BIND);
        bundle.putString("dfgaAuthCodeType", "13-2");
        bundle.putShort("extra_bind_phone_type", (short) 4);
        switchFragment(BindPhoneFragment.class, bundle);
    }

}
