/*
 * Static helpers that read this app's version code and list the non-system packages installed on
 * the device. They also store a package scan in PreferenceStore, load the former scan, and compare
 * two scans. The comparison methods take the stored list as appsBefore and a fresh scan as
 * appsAfter. Saving the fresh scan afterwards with saveInstalledApps makes it the baseline for the
 * next comparison.
 */
package com.tortatix.dfga.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tortatix.dfga.sdk.info.PreferenceStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取App相关信息
 */
public class AppUtils {
    /**
     * 获取App的versionCode
     */
    public static long getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so 0 means the code could not be read.
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and later expose the full 64-bit code through getLongVersionCode; older
            // levels only have the int versionCode field, which widens to long.
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取App的versionCode
     */
    public static String getVersionName(Context context) {
        // Returns the decimal text of getVersionCode, e.g. 42 becomes "42", and "0" when the
        // lookup failed.
        return String.valueOf(getVersionCode(context));
    }

    /**
     * 获取手机安装App列表(过滤掉系统App)
     */
    public static List<String> getInstalledApps(Context context) {
        // The list is returned empty, never null, when context is null.
        List<String> mInstallApps = new ArrayList<>();
        if (context != null) {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);

            for (PackageInfo packageInfo : list) {
                // A package is kept only when the FLAG_SYSTEM bit is clear in its application
                // flags, so apps built into the system image are dropped.
                if ((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                    mInstallApps.add(packageInfo.packageName);
                }
            }
        } else {
            Logger.logError("getInstallApp context is null!!!!");
        }

        return mInstallApps;
    }

    /**
     * 获取上一次扫描到的App
     */
    public static List<String> getFormerInstalledApps(Context context) {
        List<String> mFormerInstallApps;

        if (context != null) {
            // Returns whatever PreferenceStore last saved; a null context gives null here, unlike
            // getInstalledApps, which gives an empty list.
            mFormerInstallApps = PreferenceStore.getAppScanList(context);
        } else {
            Logger.logErrorTagged("AppUtils", "getFormerInstallApp context is null!!!!!");
            mFormerInstallApps = null;
        }

        return mFormerInstallApps;
    }

    /**
     * 保存安装的App信息
     */
    public static void saveInstalledApps(Context context, List<String> installedApps) {
        Logger.logVerboseTagged("AppUtils", "save Installed AppList------------begin");
        PreferenceStore.setAppScanList(context, installedApps);
    }

    /**
     * 返回新安装的App(新列表中存在，旧列表中不存在)
     */
    public static List<String> getAddedItems(List<String> appsBefore, List<String> appsAfter) {
        List<String> addedList = new ArrayList<>();
        if (appsBefore == null || appsBefore.size() == 0) {
            // With no baseline every entry of appsAfter counts as added; the caller gets appsAfter
            // itself rather than a new list, and null if appsAfter is null too.
            addedList = appsAfter;
        } else {
            if (appsAfter != null) {
                for (String item : appsAfter) {
                    // List.contains is a linear scan, so this loop costs the product of both
                    // sizes, e.g. 200 by 200 packages is 40,000 comparisons.
                    if (!appsBefore.contains(item)) {
                        addedList.add(item);
                    }
                }
            }
        }

        return addedList;
    }

    /**
     * 返回卸载的App(新列表中不存在，旧列表中存在)
     */
    public static List<String> getRemovedItems(List<String> appsBefore, List<String> appsAfter) {
        List<String> removedList = new ArrayList<>();
        if (appsBefore == null || appsBefore.size() == 0) {
            // 没有上一次扫描的列表（如首次运行）时，没有卸载的App
            return removedList;
        } else {
            // A null appsAfter yields an empty list rather than reporting every former app as
            // removed.
            if (appsAfter != null) {
                for (String item : appsBefore) {
                    if (!appsAfter.contains(item)) {
                        removedList.add(item);
                    }
                }
            }
        }

        return removedList;
    }

    /**
     * 获取新列表中相对旧列表中保持未变化的App
     */
    public static List<String> getCommonItems(List<String> appsBefore, List<String> appsAfter) {
        List<String> commonList = new ArrayList<>();

        // If either list is null or empty the result is empty; otherwise entries keep the order of
        // appsBefore.
        if (appsBefore != null && appsBefore.size() > 0 && appsAfter != null && appsAfter.size() > 0) {
            for (String item : appsBefore) {
                if (appsAfter.contains(item)) {
                    commonList.add(item);
                }
            }
        }

        return commonList;
    }

    /**
     * 获取所有线程
     */
    public static java.util.Set<Thread> getAllThreads() {
        Set<Thread> threadSet = new HashSet<>();
        try {
            //根据 Thread.getAllStackTraces 可以获取当前进程的所有线程。
            threadSet = Thread.getAllStackTraces().keySet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return threadSet;
    }
}
