/*
 * Reads this app's version data from PackageManager, lists live threads, and checks whether a
 * given package is installed. Each method catches its own failures and returns a fallback instead
 * of throwing: an empty string, 0, an empty set or false.
 */
package com.wellevia.dfga.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("PMD.AvoidPrintStackTrace")
public abstract class AppInfoUtils {
    /**
     * 获取应用版本号的Tag
     */
    public static String getVersionTag(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the two lookups with an underscore: versionName 1.2.0 and code 120 give 1.2.0_120.
        // If both lookups fail, the tag is _0.
        stringBuilder.append(getVersionName(context)).append("_").append(getVersionCode(context));
        return stringBuilder.toString();
    }

    /**
     * 获取应用版本号
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
        return version;
    }

    /**
     * 获取应用版本编号
     */
    public static long getVersionCode(Context context) {
        long iVersionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Android 9 (P) and later use getLongVersionCode; older releases read the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                iVersionCode = pi.getLongVersionCode();
            } else {
                iVersionCode = pi.versionCode;
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }

        return iVersionCode;
    }



    public static Set getAllThreads() {
        Set<Thread> threadSet = new HashSet<Thread>();
        try {
            // The map's key set holds every thread alive at the moment of the call. On failure,
            // the empty HashSet created above is returned instead.
            Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();
            threadSet = threadMap.keySet();
        } catch (Exception e) {
            Logger.w(e.toString());
        }

        return threadSet;
    }


    /**
     * 获取指定的包是否已经安装
     */
    public  static boolean isPackageInstalled(Context context, String pageName) {
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, which leaves
            // packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(
                    pageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }


}
