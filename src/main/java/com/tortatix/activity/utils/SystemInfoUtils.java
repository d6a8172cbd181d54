/*
 * Collects system facts as plain strings: the locale as language-country, the app version name,
 * the current UTC offset in whole hours, the network type and the SIM operator code. Each method
 * stands alone. Where a lookup fails or yields nothing, most of them return an empty string.
 */
package com.tortatix.activity.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 获取系统相关信息
 */

public class SystemInfoUtils {

    /**
     * 获取系统语言和地区，格式为 语言-地区
     */
    public static String getLocale() {
        Locale locale = null;
        // On N and later the first entry of the user's locale list is used; for example, English
        // in the United States gives "en-US". An empty country leaves a trailing dash, as in
        // "en-".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else{
            locale = Locale.getDefault();
        }
        String info = null;
        if (locale != null) {
            info = locale.getLanguage() + "-" + locale.getCountry();
        }
        return info == null? "" : info;
    }

    /**
     * 获取App版本名。
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取时间偏移量。
     */
    public static String getTimeZoneOffset() {
        //获取时间偏移。
        Calendar cal = Calendar.getInstance();
        // Subtracting ZONE_OFFSET from the calendar's instant and comparing the result with now
        // recovers that offset. Integer division by 3,600,000 truncates toward zero, so UTC+5:30
        // gives 5 and UTC-3:30 gives -3.
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        cal.add(java.util.Calendar.MILLISECOND, -zoneOffset);
        Long nowTimeUTC = cal.getTimeInMillis();
        Long nowTime = System.currentTimeMillis();
        Long timeOffset = (nowTime - nowTimeUTC) / (1000 * 60 * 60);
        Logger.d(String.valueOf(timeOffset.intValue()));
        String result = "";
        // Zero and positive offsets get an explicit plus sign, so UTC itself is "+0".
        if (timeOffset.intValue() >= 0) {
            result = String.valueOf(
                    "+" + String.valueOf(timeOffset.intValue()));
        } else {
            result = String.valueOf(timeOffset.intValue());
        }
        return result;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return "";
        }
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }
        // Any mobile connection is reported as "4g" whatever its generation, Wi-Fi as "wifi", and
        // every other type as empty.
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "4g";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return "";
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        if (tm != null) {
            operator = tm.getSimOperator();
        }
        // Covers both a missing TelephonyManager and a device that reports no SIM operator code.
        if (TextUtils.isEmpty(operator)) {
            return "";
        }
        return operator;
    }
}
