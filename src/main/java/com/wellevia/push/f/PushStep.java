/*
 * Base of the chain of setup steps: each step sets nextStep and calls execute to run it. The final
 * outcome is reported to the callback held by PushSdk.
 */
package com.wellevia.push.f;

import android.content.Context;

import com.wellevia.push.client.PushSdk;
import com.wellevia.push.manager.CoreInfoManager;

abstract class PushStep implements Step {

    protected Step nextStep;

    public final void execute(Context context) {
        // Runs whatever nextStep holds; when none is set, nothing happens and the chain ends
        // silently.
        Step nextStep = this.nextStep;
        if (nextStep != null) {
            nextStep.run(context);
        }
    }

    protected void notifyFail(int errorCode, String errorMsg) {
        // Without a registered SDK callback, failures are dropped.
        if (PushSdk.getInstance().getCallback() != null) {
            PushSdk.getInstance().getCallback().onFail(errorCode, errorMsg);
        }
    }

    protected void notifySuccess() {
        if (PushSdk.getInstance().getCallback() != null) {
            String deviceId = CoreInfoManager.getInstance().getDeviceId();
            String token = CoreInfoManager.getInstance().getToken();
            // The registered flag is set only when a callback exists, because this whole block is
            // skipped otherwise.
            CoreInfoManager.getInstance().setHasRegister();
            PushSdk.getInstance().getCallback().onSuccess(deviceId, token);
        }
    }
}
