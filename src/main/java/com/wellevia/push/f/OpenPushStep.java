/*
 * Last step of the chain: enables push on the current client and reports the overall outcome to
 * the SDK callback through notifySuccess or notifyFail. It sets no next step, so the chain stops
 * here.
 */
package com.wellevia.push.f;

import android.content.Context;

import com.wellevia.push.client.ClientManager;
import com.wellevia.push.client.OpenCallback;
import com.wellevia.push.d.ErrorCodeException;
import com.wellevia.push.utils.LogUtils;

class OpenPushStep extends PushStep {

    @Override
    public void run(Context context) {
        LogUtils.log("PushStepOpen execute open with third platforms");
        try {
            // If the current client cannot be obtained, the ErrorCodeException is reported as a
            // failure with code -1 and its message.
            ClientManager.getInstance().getCurrentClient().openPush(context, new OpenCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.log("PushStepOpen open success");
                    notifySuccess();
                }

                @Override
                public void onFail(int code, String msg) {
                    LogUtils.log("PushStepOpen open fail ");
                    notifyFail(code, msg);
                }
            });
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            notifyFail(-1, e.getMessage());
        }

    }
}
