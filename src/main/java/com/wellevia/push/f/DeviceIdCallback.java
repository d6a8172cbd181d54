/*
 * Connects ReportTokenStep to the upload. Once a device id is available, it sends the step's token
 * and channel type through PushRequestManager.updatePushValue and gives the outcome to
 * PlatformCallback.
 */
package com.wellevia.push.f;

import android.content.Context;

import com.wellevia.push.manager.PushRequestManager;
import com.wellevia.push.utils.Callbacks.DeviceIdCallBack;
import com.wellevia.push.utils.LogUtils;

class DeviceIdCallback implements DeviceIdCallBack {

    final Context context;
    final int channelType;
    final ReportTokenStep reportTokenStep;

    DeviceIdCallback(ReportTokenStep reportTokenStep, Context context, int channelType) {
        this.reportTokenStep = reportTokenStep;
        this.context = context;
        this.channelType = channelType;
    }

    @Override
    public void onDeviceId(String deviceId) {
        LogUtils.log("deviceId--->" + deviceId);
        // The device id is only logged; the token is read from reportTokenStep at call time.
        PushRequestManager.getInstance().updatePushValue(context, reportTokenStep.token, channelType, new PlatformCallback(this));
    }
}
