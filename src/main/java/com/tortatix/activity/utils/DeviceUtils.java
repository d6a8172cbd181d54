/*
 * Static helpers that read device and app facts from the Android platform. They cover OS and SDK
 * versions, the app's version name and package, Bluetooth names from the settings stores, memory
 * figures in megabytes, and whether a marker file on external storage turns on the develop
 * environment. The memory methods share one ActivityManager.MemoryInfo lookup, and the
 * version-name lookup depends on getPackageName2.
 */
package com.tortatix.activity.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        // 获取packagemanager的实例
        String versionName = "";
        // A null context returns an empty version name instead of throwing, and so does an unknown
        // package once its stack trace is printed.
        if (context == null) {
            return versionName;
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName2(context), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            // ignore return default
        }
        return 0;
    }

    public static List<String> getBluetoothNames(Context context) {
        List<String> bluetoothName = new ArrayList<>();
        // The secure-settings Bluetooth name is read only when the app targets an SDK below 32,
        // while the system-settings name is always tried. The list can therefore hold zero, one or
        // two entries, possibly the same name twice.
        if (context.getApplicationInfo().targetSdkVersion < 32) {
            if(!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "bluetooth_name"))) {
                bluetoothName.add(Settings.Secure.getString(context.getContentResolver(), "bluetooth_name"));
            }
        }
        if(!TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), "bluetooth_name"))) {
            bluetoothName.add(Settings.System.getString(context.getContentResolver(), "bluetooth_name"));
        }
        return bluetoothName;
    }

    /**
     * 获取内存信息
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * 判断环境。在sdcard中放置act_sdk_develop.properties就是开发环境。
     */
    public static synchronized boolean isDevelopEnvironment() {
        // Without mounted external storage the marker file cannot be checked, so the answer is
        // false.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return false;
        }
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "act_sdk_develop.properties";
        File file = new File(filePath);
        return file.exists();
    }


    public static long getAvailableMemoryMb(Context context) {
        // Shifting right by 20 divides by 1,048,576 and truncates; for example, 3,221,225,472
        // bytes gives 3072.
        return getMemoryInfo(context).availMem >> 20;
    }


    public static boolean isAndroidPOrLater() {
        return getSdkVersion()>= Build.VERSION_CODES.P;
    }

    public static String getAvailableMemoryString(Context context) {
        return String.valueOf(getAvailableMemoryMb(context));
    }

    public static long getTotalMemoryMb(Context context) {
        // Returns -1 below Jelly Bean, where totalMem is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? getMemoryInfo(context).totalMem >> 20
                : -1;
    }


    public static String getTotalMemoryString(Context context) {
        return String.valueOf(getTotalMemoryMb(context));
    }

    /**
     * Uses the application context's package name, or an empty string when the context is null.
     */
    public static String getPackageName2(Context context) {
        if (context == null) {
            return "";
        }
        return context.getApplicationContext().getPackageName();
    }

}
