/*
 * Checks a verification code against the server, by email or by phone depending on the account
 * string, while showing a loading message. runInBackground sends the request. On success the
 * callback gets onSent with the area code and account; on failure the base handling runs first,
 * then the callback's onError. Both outcomes upload a result event, flagged 1 for success or 0 for
 * failure, named for email or SMS.
 */
package com.evdavan.sdk.ui.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.HashMap;

/**
 * 验证码校验请求
 *
 */
public class SendAuthCodeTask extends ResultDialogHandler {

    /**
     * cellphoneArea goes only to the callback and the SMS event; the request itself uses just
     * account and verifyCode.
     */
    private final String cellphoneArea;
    private final String account;
    private final String verifyCode;
    private final SendAuthCodeCallback callback;

    public interface SendAuthCodeCallback {

        void onSent(String cellphoneArea, String account);

        void onError(int code, String message);
    }

    public SendAuthCodeTask(Context context, String cellphoneArea, String account, String verifyCode,
                            SendAuthCodeCallback callback) {
        // The loading text is read from a string resource at construction.
        super(context, ResourceUtil.getString(context, "lib_send_auth_code_verifying"));
        this.cellphoneArea = cellphoneArea;
        this.account = account;
        this.verifyCode = verifyCode;
        this.callback = callback;
    }

    @Override
    protected Object runInBackground(Object... params) {
        return sendAuthCode(params);
    }

    protected BaseResult<?> sendAuthCode(Object... params) {
        ApiClient apiClient = new ApiClient(contextRef.get());
        // StringUtil.isEmail picks the email endpoint; any other string is checked as a phone
        // number.
        if (StringUtil.isEmail(account)) {
            return apiClient.verifyEmailCaptcha(account, verifyCode);
        } else {
            return apiClient.verifyPhoneCaptcha(account, verifyCode);
        }
    }

    @Override
    protected void onSuccess3(BaseResult<?> response) {
        // The callback runs before the Context check, so it still fires when the Context is gone;
        // only the event is skipped.
        if (callback != null) {
            callback.onSent(cellphoneArea, account);
        }
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        HashMap<String, String> params = CommonParams.baseParams(context);
        params.put("result", "1");
        // Email events put the address under the cellphone key with type findpwd; phone events
        // carry the area code and type 16.
        if (StringUtil.isEmail(account)) {
            params.put("cellphone", account);
            params.put("type", "findpwd");
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "emailCodeResult", params);
        } else {
            params.put("areaCode", cellphoneArea);
            params.put("type", String.valueOf(16));
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "smsCodeResult", params);
        }
    }

    @Override
    protected void showErrorMessage(BaseResult<?> response) {
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // A null or empty server message falls back to the generic failure text.
        if (TextUtils.isEmpty(response.getMessage())) {
            ToastUtil2.show(context,
                    ResourceUtil.getString(
                            context,
                            "lib_send_auth_code_verify_failed"));
        } else {
            ToastUtil2.show(context, "" + response.getMessage());
        }
    }

    @Override
    protected void onFailed(BaseResult<?> response) {
        super.onFailed(response);
        if (callback != null) {
            // The callback gets the raw server code and message, even when the Context is gone.
            callback.onError(response.getCode(), response.getMessage());
        }
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        HashMap<String, String> params = CommonParams.baseParams(context);
        params.put("result", "0");
        if (StringUtil.isEmail(account)) {
            params.put("cellphone", account);
            params.put("type", "findpwd");
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "emailCodeResult", params);
        } else {
            params.put("areaCode", cellphoneArea);
            params.put("type", String.valueOf(16));
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "smsCodeResult", params);
        }
    }

}
