/*
 * Sends a phone captcha to one mobile number through ApiClient.sendCellphoneCaptcha with type 18,
 * in the background behind a lib_sending dialog. After the superclass handles the outcome, an
 * optional ResultCallback gets onSuccess(null) or onError with the result's code and message.
 */
package com.evdavan.sdk.ui.login.task;

import android.content.Context;

import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ResultCallback;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.ResourceUtil;

public class SendCodeTask extends ResultDialogHandler {
    private final String phoneNumber;
    private ResultCallback<Void> listener;

    public SendCodeTask(Context context, String mobile) {
        super(context, ResourceUtil.getString(context, "lib_sending"));
        this.phoneNumber = mobile;
    }

    public void setListener(ResultCallback<Void> listener) {
        this.listener = listener;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        return requestCode(params);
    }

    protected BaseResult requestCode(Object... params) {
        // A new ApiClient is built from the weakly held context on each run; the params argument
        // is not read, so only the stored number is sent.
        ApiClient apiClient = new ApiClient(contextRef.get());
        return apiClient.sendCellphoneCaptcha(phoneNumber, 18);
    }

    @Override
    protected void onSuccess3(BaseResult<?> result) {
        super.onSuccess3(result);
        if (listener != null)
            listener.onSuccess(null);
    }

    @Override
    protected void onFailed(BaseResult<?> result) {
        super.onFailed(result);
        if (listener != null)
            listener.onError(result.getCode(), result.getMessage());
    }
}
