package com.wellevia.component.gcode.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The device facts of a gift-code request.
 */
public class DeviceUtils {

    public static String getDeviceUuid(Context context) {
        return com.wellevia.framework.base.device.DeviceUtils.getDeviceUUID(context);
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceUdid(Context context) {
        // ANDROID_ID can be null; it is returned as is.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The advertising id (OAID) in the slot of the device's second id. */
    public static String getDeviceUdidFallback(Context context) {
        return com.wellevia.framework.base.device.DeviceUtils.getOAID(context);
    }

    public static String getDeviceModel() {
        // The brand, not the model; getModelName gives Build.MODEL.
        return Build.BRAND;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName itself may be null even when the package is found.
        return info == null ? "" : info.versionName;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The int versionCode widened to long; 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getLocale() {
        // Locale's toString form, for example "zh_CN" with an underscore, unlike AppUtil's
        // "zh-CN".
        return Locale.getDefault().toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
