/*
 * Runs WeChat login: attachActivity creates and registers the API with the stored app id, login
 * sends a snsapi_userinfo auth request, and onResp receives the reply. A successful reply's code
 * goes to a SimpleLoginTask when the network is up. Cancel, denial and other errors are only
 * tracked, with no toast.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.ui.login.task.SimpleLoginTask;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinLoginHandler extends LoginHandler implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        String appId = AppPreferences.getInstance().getWeixinAppId(activity);
        LogUtil2.i("WeixinLogin", "loginOtherPlatform: weixinAppID = " + appId);
        // Uses the context field set by super.attachActivity, which is why the super call must
        // come first.
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    @Override
    public void login() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (wxApi != null) {
            boolean installed = wxApi.isWXAppInstalled();
            // A missing WeChat app shows a toast and sends no request; nothing is tracked in that
            // case.
            if (!installed) {
                ToastUtil2.showToast(activity, ResourceUtil.getString(activity, "lib_not_install_webchat"));
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            wxApi.sendReq(req);
        }
    }

    /**
     * Incoming requests from WeChat are ignored; only responses matter for login.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 1 is the SendAuth command type
        if (1 == baseResp.getType()) {
            handleAuthResp((SendAuth.Resp) baseResp);
        }
    }

    /**
     * Maps the auth error code to one outcome: ERR_OK continues the login, and every other code
     * records a tracked failure with its own reason.
     */
    private void handleAuthResp(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = resp.code;
                Log.i("WXEntryActivity", "onResp: code== " + resp.code);
                Log.i("WXEntryActivity", "onResp: state== " + resp.state);
                handleAuthCode(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消，终止第三方登陆流程
                LoginManager.getInstance().trackLoginFailureDetail(context,
                        CommonParams.LOGIN_TYPE_WEIXIN, CommonParams.LOGIN_STEP_AUTH, "user cancel");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //User denied
                LoginManager.getInstance().trackLoginFailureDetail(context,
                        CommonParams.LOGIN_TYPE_WEIXIN, CommonParams.LOGIN_STEP_AUTH, "auth denied");
                break;
            default:
                // Falls back to the numeric code when errStr is null or empty; for example,
                // errCode -1 with no errStr is tracked as "-1".
                String message = TextUtils.isEmpty(resp.errStr) ? String.valueOf(resp.errCode) : resp.errStr;
                LoginManager.getInstance().trackLoginFailureDetail(context,
                        CommonParams.LOGIN_TYPE_WEIXIN, CommonParams.LOGIN_STEP_AUTH, message);
                break;
        }
    }

    /**
     * Without an activity or network, the code is dropped with no message.
     */
    private void handleAuthCode(String code) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (NetworkUtil.getInstance(activity).isNetworkAvailable()) {
            // The flags are read when the reply arrives, not when login was called.
            SimpleLoginTask task = new SimpleLoginTask(activity, code);
            task.setKeepActivity(getSdkLoginFlag());
            task.setShowLoading(getCancelable());
            task.execute();
        }
    }
}
