/*
 * Receives WeChat OpenSDK callbacks: it reads the app id from AppPreferences, registers it, and
 * lets the SDK dispatch the incoming intent to onReq or onResp. When the SDK does not handle the
 * intent, or throws, the activity closes. Responses are passed to LiteLoginManager and the
 * activity then finishes; it shows no page of its own, only a transparent background.
 */
package com.evdavan.sdk.ui.login;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.lite.LiteLoginManager;
import com.evdavan.sdk.ui.BaseFragmentActivity;
import com.evdavan.sdk.util.LogUtil2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    /**
     * Public and static; overwritten with the stored id each time an intent is received here.
     */
    public static String wxAppId = "";
    private IWXAPI api;

    @Override
    protected void onIntentReceived(Intent intent) {
        wxAppId = AppPreferences.getInstance().getWeixinAppId(context);
        api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        api.registerApp(wxAppId);
        boolean res = false;
        // An exception is printed and leaves res false, so it ends the same way as an unhandled
        // intent.
        try {
            res = api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!res){
            closeActivity();
        }
    }

    @Override
    protected void initViews() {
        finishLogin();
    }

    /**
     * This screen only receives WeChat's answer: it shows no page, and the login goes on (or
     * ends) in onResp.
     */
    private void finishLogin() {
        setTransparentBackground();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; otherwise the old one would be handled
        // again.
        setIntent(intent);
        boolean res = false;
        try {
            // Reuses the api created and registered in onIntentReceived.
            res = this.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!res){
            closeActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        Fragment fragment = getCurrentFragment();
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResp(BaseResp baseresp) {
        LogUtil2.log("WXEntryActivity", "baseresp.errorCode = " + baseresp.errCode);
        LogUtil2.log("WXEntryActivity", "baseresp.getType = " + baseresp.getType());
        // Every response is forwarded whatever its errCode, and the activity finishes afterwards.
        LiteLoginManager.getInstance().handleResponse(baseresp);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are not acted on; only their type is read.
        baseReq.getType();
    }

}
