/*
 * Receives the result of the token upload started by DeviceIdCallback and either continues or ends
 * the chain.
 */
package com.wellevia.push.f;

import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.network.PushResultCallback;

class PlatformCallback implements PushResultCallback {

    final DeviceIdCallback deviceIdCallback;

    PlatformCallback(DeviceIdCallback deviceIdCallback) {
        this.deviceIdCallback = deviceIdCallback;
    }

    @Override
    public void onReady() {
        // On success the channel type is saved as a platform string (2 becomes "2") before the
        // token is stored and OpenPushStep runs.
        CoreInfoManager.getInstance().setPlatform(deviceIdCallback.context, "" + deviceIdCallback.channelType);
        deviceIdCallback.reportTokenStep.storeTokenAndOpen(deviceIdCallback.context);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Upload errors end the chain, passing the code and message on to the SDK callback.
        deviceIdCallback.reportTokenStep.notifyFail(errorCode, errorMsg);
    }
}
