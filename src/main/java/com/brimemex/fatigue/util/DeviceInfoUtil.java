/*
 * Static helpers that read device facts from Build, device identifiers from DeviceUtils, the app
 * version from the PackageManager, and screen or Activity state from a Context. The identifier
 * getters catch their failures and fall back to an empty string. The version getters keep their
 * result in static fields, so after one successful read the PackageManager is not asked again for
 * the life of the process. isActivityUsable and isPortrait only inspect the Context they are given
 * and keep no state.
 */
package com.brimemex.fatigue.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.brimemex.framework.base.device.DeviceUtils;

public class DeviceInfoUtil {

    public static String getDeviceModel() {
        // Spaces are stripped from the model, so "Pixel 7" becomes "Pixel7"; a null model yields
        // "unknown".
        String model = Build.MODEL != null ? Build.MODEL.replaceAll(" ", "") : "unknown";
        return model;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL != null ? Build.MODEL.replaceAll(" ", "") : "unknown";
    }

    /**
     * Tries getDeviceUUID_v2 first and goes to the older getDeviceUUID only when v2 throws an
     * Error; an Exception from v2 is just printed, and any failure leaves the empty string.
     */
    public static String getDeviceUuid(Context context) {
        String deviceUuid = "";
        try {
            deviceUuid = DeviceUtils.getDeviceUUID_v2(context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            try {
                deviceUuid = DeviceUtils.getDeviceUUID(context);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error2) {
                error2.printStackTrace();
            }
        }
        return deviceUuid;
    }

    /**
     * 获取dfgaId
     */
    public static String getDfgaUdid(Context context) {
        String dfgaUdid = "";
        try {
            dfgaUdid = DeviceUtils.getDfgaUdid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dfgaUdid;
    }

    /**
     * 获取dfgaId
     */
    public static String getDfgaUdidFallback(Context context) {
        String dfgaUdid = "";
        try {
            dfgaUdid = DeviceUtils.getDfgaUdid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dfgaUdid;
    }

    /**
     * Empty means not yet loaded; a null versionName is stored as "", so for such a package the
     * info is read again on each call.
     */
    private static String cachedVersionName = "";

    public static String getAppVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName)) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                if (pi.versionName == null) {
                    cachedVersionName = "";
                } else {
                    cachedVersionName = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // On failure the cache stays empty, so the next call retries the lookup.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersionName;
    }

    /**
     * 1 doubles as the not-loaded marker, so while the real version code is 1 the package info is
     * read on every call.
     */
    private static int cachedVersionCode = 1;

    public static int getAppVersionCode(Context context) {
        if (cachedVersionCode == 1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                cachedVersionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }

    /**
     * Returns true only for a live Activity that is not finishing; null,
     * non-Activity and finishing contexts log an error and return false.
     */
    public static boolean isActivityUsable(String tag, Context context) {
        // Each rejected case logs the context's class name through FatigueLog.logError before
        // reaching the final false.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!(activity.isFinishing())) {
                    return true;
                } else {
                    FatigueLog.logError(tag, "isActivityInvalid " + context.getClass().getName() + " is finishing!!!");
                }
            } else {
                FatigueLog.logError(tag, "isActivityInvalid " + context.getClass().getName() + " is Not Activity!!!");
            }
        } else {
            FatigueLog.logError(tag, "isActivityInvalid context is NULL!!!");
        }
        return false;
    }

    public static boolean isPortrait(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int orientation = config.orientation;
        // Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations both give false.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }
}
