package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Intent;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

/**
 * Describe: 联想 / ZUK：设备标识服务
 *
 */
public class AlternateVendorSource extends BinderAdvertiseIdSource {

    /**
     * Binds by explicit package and class with no action; the bind can only resolve when exactly
     * this component is installed.
     */
    @Override
    protected Intent serviceIntent() {
        return new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        // Transaction code 1 on this interface descriptor.
        return transactForString(service, "com.zui.deviceidservice.IDeviceidInterface", 1);
    }

    @Override
    public String getSource() {
        return "AlternateVendor";
    }
}
