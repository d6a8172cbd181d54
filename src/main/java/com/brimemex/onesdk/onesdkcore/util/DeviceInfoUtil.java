package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.os.Build;

import com.wellevia.framework.base.device.DeviceUtilsExtra;

/**
 * Device fields of the request's "device" map. The hardware ids (Android id, IMEI) come from the
 * framework, which no longer collects them.
 */
public class DeviceInfoUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        // The type is the manufacturer, while getDeviceModel and getDeviceName both give
        // Build.MODEL.
        return Build.MANUFACTURER;
    }

    public static String getDeviceSystem() {
        // For example "Android 11"; getSystemVersion gives only the release.
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getAdm(Context context) {
        return DeviceUtilsExtra.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceUtilsExtra.getImei(context);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The framework no longer collects the MAC either, and needs no context for that. */
    public static String getMacAddress() {
        return DeviceUtilsExtra.getMacAddress(null);
    }
}
