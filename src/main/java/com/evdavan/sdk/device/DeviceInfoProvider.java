package com.evdavan.sdk.device;

import android.content.Context;

/**
 * The device's information for the open API requests.
 */
public class DeviceInfoProvider {
    private static DeviceInfoProvider instance;

    private final DeviceInfo2 deviceInfo;

    private DeviceInfoProvider(Context context) {
        // Wraps the DeviceInfo of DeviceInfoManager, so both singletons report the same device.
        deviceInfo = new DeviceInfo2(DeviceInfoManager.getInstance(context).getDeviceInfo());
    }

    public static synchronized DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProvider(context);
        }
        return instance;
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }
}
