/*
 * Reads app version and device details. The package's versionCode and versionName are kept in
 * static fields after the first PackageManager lookup that succeeds, while the model and OS
 * version are read from Build on every call.
 */
package com.tortatix.activity.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class DeviceInfoUtils {

    /**
     * 1 doubles as the not-yet-read marker, so an app whose real versionCode is 1 is queried again
     * on every call, and a failed lookup returns 1.
     */
    private static int mCacheVersionCode = 1;
    /**
     * Empty means not read yet; a null versionName is stored as "", so it is looked up again on
     * each call.
     */
    private static String mCacheVersionName = "";

    public static int getVersionCode(Context context) {
        if (mCacheVersionCode == 1) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager
                    .GET_CONFIGURATIONS);
                mCacheVersionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCacheVersionCode;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Strips every space, e.g. "AB 12 X" becomes "AB12X"; getDeviceModelName returns the
            // same value.
            return model.replaceAll(" ", "");
        }
        return "unknown";
    }

    public static String getDeviceModelName() {
        String model = Build.MODEL;
        if (model != null) {
            return model.replaceAll(" ", "");
        }
        return "unknown";
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(mCacheVersionName)) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager
                    .GET_CONFIGURATIONS);
                mCacheVersionName = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCacheVersionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
