/*
 * Runs the auth-code step of BaseAuthCodeFragment for the current account with code type 8, and
 * reports the result by local broadcast. A successful verification sends bind_or_verify_phone 2
 * and a back press sends 3; both then finish the activity.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseAuthCodeFragment;

public class BindOrVerifyPhoneFragment extends BaseAuthCodeFragment {

    /* ***********************************
     ************ super class **************
     *************************************/

    @Override
    protected void onInitTitle(boolean created) {
        super.onInitTitle(true);

        mTitleLayout.setTitle(getResString("AuthBindPhoneFragment_1"));
    }

    @Override
    protected BaseResult<?> submitAuthCode(String accountStr, String phone, String authCode) {
        // accountStr and phone are ignored. The submit uses the platform account, the entered code
        // and type 8, the same type getCodeTypeParam reports.
        return new ApiClient(mContext).sendRebindCaptcha(
                mCorePlatform.getAccount(mContext), authCode, 8);
    }

    /**
     * 验证成功
     */
    @Override
    protected void onVerifySuccess(BaseResult<?> result, String authCode) {
        Intent intent = new Intent();
        intent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
        intent.putExtra("bind_or_verify_phone", 2);
        // LocalBroadcastManager delivers only to receivers registered with it inside this app's
        // process.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        finishActivity();
    }

    @Override
    protected BaseResult<?> requestSmsCode(String accountStr, String phone) {
        return new ApiClient(mContext).checkAppVersion(mCorePlatform.getAccount(mContext));
    }

    @Override
    protected String getCodeTypeParam() {
        return String.valueOf(8);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("evdavan.intent.action.BIND_OR_VERIFY_PHONE");
        intent.putExtra("bind_or_verify_phone", 3);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        finishActivity();
    }
}
