package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Intent;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

/**
 * Describe: 三星：设备标识服务
 *
 */
public class SamsungSource extends BinderAdvertiseIdSource {

    @Override
    protected Intent serviceIntent() {
        // Explicit component with no action; the bind can only resolve when this package and class
        // are installed.
        return new Intent().setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        // Transaction code 1 on this interface descriptor.
        return transactForString(service, "com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }

    @Override
    public String getSource() {
        return "Samsung";
    }
}
