package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Intent;
import android.os.IBinder;

import com.wellevia.framework.base.ad.BinderAdvertiseIdSource;

/**
 * Describe: 华为：开放设备标识服务
 *
 */
public class HuaweiSource extends BinderAdvertiseIdSource {

    @Override
    protected Intent serviceIntent() {
        // Matched by action and package, not by class, so the package from huaweiIdPackage()
        // decides which service binds.
        return new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage(huaweiIdPackage());
    }

    /**
     * 提供服务的包：华为为 HMS Core，荣耀见 HonorSource
     */
    protected String huaweiIdPackage() {
        return "com.huawei.hwid";
    }

    @Override
    protected String readAdvertiseId(IBinder service) throws Exception {
        // Subclasses that only override huaweiIdPackage reuse this descriptor and code 1
        // unchanged.
        return transactForString(service, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1);
    }

    @Override
    public String getSource() {
        return "Huawei";
    }
}
