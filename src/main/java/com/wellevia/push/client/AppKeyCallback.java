/*
 * Continues the callback-driven init chain that RegisterOnDeviceId starts. On a push key response
 * it stores the returned app id and key with the package name, then fetches channel config, so the
 * caller's callback hears only the final outcome.
 */
package com.wellevia.push.client;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.bean.WMPushKey;
import com.wellevia.push.manager.CoreInfoManager;

class AppKeyCallback implements IPushCallBack.OnPushValueCallBack<WMPushKey> {
    final RegisterOnDeviceId deviceIdCallBack;

    AppKeyCallback(RegisterOnDeviceId deviceIdCallBack) {
        this.deviceIdCallBack = deviceIdCallBack;
    }

    public void onSuccess(WMPushKey pushKey) {
        CoreInfoManager.getInstance().setAppInfo(deviceIdCallBack.context, pushKey.appId, pushKey.appKey, deviceIdCallBack.context.getPackageName());
        // Passes the caller's callback along, so its onSuccess fires only after the channel
        // configs are stored.
        deviceIdCallBack.sdkImpl.fetchChannelConfig(deviceIdCallBack.context, deviceIdCallBack.onPushCallBack);
    }

    public void onFail(int code, String message) {
        if (this.deviceIdCallBack.onPushCallBack != null) {
            this.deviceIdCallBack.onPushCallBack.onFail(code, message);
        }
    }
}
