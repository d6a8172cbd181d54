/*
 * Turns the payment result that the WeChat open SDK delivers to this activity into a broadcast,
 * then closes the activity. onIntent builds an IWXAPI with the token from PayManager and hands it
 * the launching intent. The SDK then calls onResp, which acts only on pay responses and passes
 * them to handleCommandPayResult. That method maps errCode 0 to result 0, -2 to 1, and -1 to -1
 * with code and message extras, and sendPayResultBroadcast sends the intent and calls finish.
 * onNewIntent reuses wxApi, so onIntent must have run first.
 */
package com.evdavan.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.ui.PayBaseActivity;
import com.evdavan.pay.util.ResourceUtil;
import com.evdavan.sdk.util.LogUtil;
import com.evdavan.sdk.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onReady() {
        //do nothing
    }

    @Override
    protected void onIntent(Intent intent) {
        super.onIntent(intent);
        wxApi = WXAPIFactory.createWXAPI(this, PayManager.getInstance(this).getToken());
        boolean handled = false;
        try {
            // handleIntent returns false for an intent it can't parse. A thrown exception is
            // printed and also leaves handled false, so both cases reach handleIntentFailure.
            handled = wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handled) {
            handleIntentFailure();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this one, as onIntent
        // does.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseresp) {
        LogUtil.log(WXPayEntryActivity.class.getSimpleName(), "baseresp.getType = " + baseresp.getType());
        if (baseresp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            handleCommandPayResult(baseresp);
        }
    }

    private void handleCommandPayResult(BaseResp baseresp) {
        LogUtil.log(WXPayEntryActivity.class.getSimpleName(), "onCommandPay errorCode-errStr " + baseresp.errCode + "-" + baseresp.errStr);
        switch (baseresp.errCode) {
            case 0:  //success
                sendResultCode(0);
                break;
            case -2: //cancel
                sendResultCode(1);
                break;
            case -1: //failed
                // Shows WeChat's own error text when there is one, and otherwise the localized
                // retry string.
                if (!TextUtils.isEmpty(baseresp.errStr)) {
                    ToastUtil.show(getApplicationContext(), baseresp.errStr);
                } else {
                    ToastUtil.show(getApplicationContext(), ResourceUtil.getString(this, "lib_pay_failed_please_retry"));
                }
                Bundle bundle = new Bundle();
                bundle.putInt("pay_result_code", baseresp.errCode);
                bundle.putString("pay_result_msg", baseresp.errStr);
                sendPayResultBroadcast(-1, bundle);
                break;
            default:
                // Any other errCode sends no broadcast and leaves the activity open.
                break;
        }
    }

    private void sendResultCode(int resultCode) {
        sendPayResultBroadcast(resultCode, null);
    }

    private void sendPayResultBroadcast(int resultCode, Bundle bundle) {
        // resultAction is inherited from PayBaseActivity and is resolved through ResourceUtil to
        // the broadcast action string.
        String payResultAct = ResourceUtil.getString(resultAction);
        Intent intent = new Intent(payResultAct);
        intent.putExtra("pay_result_param", resultCode);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        finish();
    }

}
