package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.os.Build;

import com.wellevia.framework.base.ad.BaseAdvertiseIdSource;

/**
 * Describe: 不支持的设备（模拟器或无厂商信息）：直接失败
 *
 */
public class UnsupportedDeviceSource extends BaseAdvertiseIdSource {

    @Override
    protected void fetchAdvertiseId() {
        // Fails immediately without trying any service; the message keeps manufacturer and model
        // for diagnosis.
        onFailure("unsupported device " + Build.MANUFACTURER + "/" + Build.MODEL);
    }

    @Override
    public String getSource() {
        return "UnsupportedDevice";
    }
}
