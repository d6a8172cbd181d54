package com.evdavan.sdk.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.ui.login.handler.LoginHandler;
import com.evdavan.sdk.ui.login.handler.QqLoginHandler;
import com.evdavan.sdk.ui.login.handler.TaptapLoginHandler;
import com.evdavan.sdk.ui.login.handler.TortatixLoginHandler;
import com.evdavan.sdk.ui.login.handler.WeiboLoginHandler;
import com.evdavan.sdk.ui.login.handler.WeixinLoginHandler;
import com.evdavan.sdk.ui.login.task.OneKeyLoginTask;
import com.evdavan.sdk.ui.login.task.PasswordVerifyTask;
import com.evdavan.sdk.ui.login.task.PhoneRegisterTask;
import com.evdavan.sdk.ui.login.task.SendCaptchaTask;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Starts each kind of login: a stored token, password, phone code, carrier one-click, the
 * sister passport and the third-party platforms, whose handler it keeps to hand on the platform's
 * answer (activity result, WeChat response).
 *
 * The keepActivity flag of each login (the headless API sets it) leaves the caller's screen open
 * and reports through the lite login state instead of opening screens.
 */
public class LiteLoginManager {
    private static final LiteLoginManager INSTANCE = new LiteLoginManager();

    /** Code type of a login code sent by voice call, and by SMS. */
    private static final int CODE_TYPE_VOICE = 17;
    private static final int CODE_TYPE_SMS = 18;

    private LoginHandler currentHandler;

    private LiteLoginManager() {
    }

    public static LiteLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in with a stored token.
     *
     * @param refresh true fetches the account from the server, false uses the stored one
     */
    public void login(Context context, long userId, String token, boolean showLoading, boolean refresh,
                      TokenLoginTask.LoginCallback callback) {
        new TokenLoginTask(context, userId, token, showLoading, refresh, callback).execute();
    }

    public void login(Context context, Account account, boolean showLoading, boolean refresh,
                      TokenLoginTask.LoginCallback callback) {
        login(context, account.getUserId(), account.getToken(), showLoading, refresh, callback);
    }

    /** Third-party login from the login screens. */
    public void login(Activity activity, ThirdPlatform platform, boolean keepActivity) {
        loginByThirdPlatform(activity, platform, keepActivity, true);
    }

    public void loginByThirdPlatform(Activity activity, ThirdPlatform platform, boolean keepActivity, boolean showProgress) {
        LoginHandler handler;
        switch (platform) {
            case QQ:
                handler = new QqLoginHandler();
                break;
            case SINA:
                handler = new WeiboLoginHandler();
                break;
            case WEIXIN:
                handler = new WeixinLoginHandler();
                break;
            case TAPTAP:
                handler = new TaptapLoginHandler();
                break;
            default:
                return;
        }
        CorePlatform.getInstance().setThirdPlatform(platform);
        handler.setSdkLoginFlag(keepActivity);
        handler.setCancelable(showProgress);
        handler.attachActivity(activity);
        currentHandler = handler;
        handler.login();
    }

    public void loginByPassword(Activity activity, String userName, String password, boolean keepActivity, boolean showProgress) {
        new PasswordVerifyTask(activity, userName, password)
                .setKeepActivity(keepActivity)
                .setShowLoading(showProgress)
                .execute();
    }

    /** Logs in (or registers) with a phone number and the code sent to it. */
    public void loginByAuthCode(Activity activity, String countryId, String phone, String code, CaptchaType type,
                                boolean keepActivity, boolean showProgress) {
        int codeType = type == CaptchaType.VOICE ? CODE_TYPE_VOICE : CODE_TYPE_SMS;
        // The task hands its values on as (country id, phone, code) in this order.
        new PhoneRegisterTask(activity, countryId, phone, code, codeType)
                .setKeepActivity(keepActivity)
                .setShowLoading(showProgress)
                .execute();
    }

    public void loginByTortatixPassport(Activity activity, String userName, String password, boolean keepActivity, boolean showProgress) {
        TortatixLoginHandler handler = new TortatixLoginHandler(activity);
        handler.setAllowCancel(keepActivity);
        handler.setShowProgress(showProgress);
        handler.loginWithPassword(userName, password);
    }

    /** Logs in with the token of the carrier's one-click login. */
    public void loginByChuanglanOneFast(Activity activity, String token, boolean keepActivity, boolean showProgress) {
        new OneKeyLoginTask(activity, token, true)
                .setKeepActivity(keepActivity)
                .setShowLoading(showProgress)
                .execute();
    }

    @Deprecated
    public void loginByCmccOneFast(Activity activity, String token, boolean keepActivity, boolean showProgress) {
        loginByChuanglanOneFast(activity, token, keepActivity, showProgress);
    }

    /** Sends a login code to the phone (or e-mail) of the given country. */
    public void sendCaptcha(Context context, String countryId, String phone, CaptchaType type, OnSendCaptchaStateListener listener) {
        new SendCaptchaTask(context, countryId, phone, type, listener).execute();
    }

    /** Hands the platform login screen's result to the handler of the running third-party login. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentHandler != null) {
            currentHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /** Hands WeChat's answer (through WXEntryActivity) to the running WeChat login. */
    public void handleResponse(BaseResp resp) {
        if (currentHandler instanceof IWXAPIEventHandler) {
            ((IWXAPIEventHandler) currentHandler).onResp(resp);
        }
    }
}
