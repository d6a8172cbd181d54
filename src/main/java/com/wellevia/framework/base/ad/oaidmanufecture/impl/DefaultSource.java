package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.os.Build;

import com.wellevia.framework.base.ad.BaseAdvertiseIdSource;

/**
 * Describe: 其他厂商：没有可用的广告标识服务，直接失败，由调用方回退到本地设备编号
 *
 */
public class DefaultSource extends BaseAdvertiseIdSource {

    /**
     * Fails without any lookup; the message carries manufacturer and model, so unmatched devices
     * can be told apart in logs.
     */
    @Override
    protected void fetchAdvertiseId() {
        onFailure("no advertise id service for " + Build.MANUFACTURER + "/" + Build.MODEL);
    }

    @Override
    public String getSource() {
        return "Default";
    }
}
