/*
 * First link of the callback init chain: once a device id arrives, it queries the push key and
 * hands itself to AppKeyCallback, which reads the sdkImpl, context and caller callback kept here.
 */
package com.wellevia.push.client;

import android.content.Context;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.manager.PushRequestManager;
import com.wellevia.push.utils.Callbacks;
import com.wellevia.push.utils.LogUtils;

class RegisterOnDeviceId implements Callbacks.DeviceIdCallBack {
    final PushSdkImpl sdkImpl;
    final Context context;
    final String pushKey;
    final IPushCallBack.OnPushCallBack onPushCallBack;

    RegisterOnDeviceId(PushSdkImpl sdkImpl, Context context, String pushKey, IPushCallBack.OnPushCallBack onPushCallBack) {
        this.sdkImpl = sdkImpl;
        this.context = context;
        this.pushKey = pushKey;
        this.onPushCallBack = onPushCallBack;
    }

    public void onDeviceId(String deviceId) {
        // The device id is only logged; the query uses the stored pushKey, not the id.
        LogUtils.log((new StringBuilder()).append("deviceId--->").append(deviceId).toString());
        PushRequestManager.getInstance().queryPushKey(
                context,
                pushKey,
                new AppKeyCallback(this)
        );
    }
}
