/*
 * Sends a verification code in the background behind a lib_sending progress dialog and reports the
 * result to an optional OnSendCaptchaStateListener. The phoneNumber field picks the channel: an
 * email address gets an email captcha, and anything else gets a phone captcha whose numeric type
 * depends on the captcha type and on whether an account is given. Success and failure run the
 * superclass handling first, then the listener.
 */
package com.evdavan.sdk.ui.login.task;

import android.content.Context;

import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.lite.OnSendCaptchaStateListener;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;

public class SendCaptchaTask extends ResultDialogHandler {
    private final String phoneNumber;
    private final String account;
    /**
     * The SMS default is always overwritten by the constructor argument; a null argument leaves
     * null, which is not VOICE and so takes a non-voice branch.
     */
    private CaptchaType captchaType = CaptchaType.SMS;
    private final OnSendCaptchaStateListener captchaListener;

    public SendCaptchaTask(Context context, String account, String phoneNumber, CaptchaType captchaType, OnSendCaptchaStateListener listener) {
        super(context, ResourceUtil.getString(context, "lib_sending"));
        this.phoneNumber = phoneNumber;
        this.account = account;
        this.captchaType = captchaType;
        this.captchaListener = listener;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        return requestCaptcha(params);
    }

    protected BaseResult requestCaptcha(Object... params) {
        ApiClient apiClient = new ApiClient(contextRef.get());
        if (StringUtil.isEmail(phoneNumber)) {
            // send email
            return apiClient.sendEmailCaptcha(phoneNumber);
        } else {
            // VOICE is tested before the account, so a voice request sends type 17 even with an
            // empty account; otherwise an empty account sends 18 and a non-empty one sends 16.
            if (captchaType == CaptchaType.VOICE) {
                return apiClient.sendPhoneCaptcha(account, phoneNumber, 17);
            } else if (StringUtil.isEmpty(account)) {
                return apiClient.sendPhoneCaptcha(account, phoneNumber, 18);
            } else {
                return apiClient.sendPhoneCaptcha(account, phoneNumber, 16);
            }
        }
    }

    @Override
    protected void onSuccess3(BaseResult result) {
        super.onSuccess3(result);
        if (captchaListener != null)
            captchaListener.onSuccess();
    }

    @Override
    protected void onFailed(BaseResult<?> result) {
        super.onFailed(result);
        if (captchaListener != null) {
            captchaListener.onFail(result.getCode(), result.getMessage());
        }
    }
}
