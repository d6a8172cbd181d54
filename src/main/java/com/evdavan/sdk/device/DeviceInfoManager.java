package com.evdavan.sdk.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.evdavan.sdk.util.AppUtil;

/**
 * Reads the device's information once.
 */
public class DeviceInfoManager {
    private static DeviceInfoManager instance;

    private final DeviceInfo deviceInfo;

    private DeviceInfoManager(Context context) {
        String adm = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo = new DeviceInfo(Build.MODEL, "android " + Build.VERSION.RELEASE, Build.DEVICE, adm,
                AppUtil.getAppVersionName(context));
    }

    public static synchronized DeviceInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
