package com.wellevia.chat.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device and the app that the SDKs report.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    /** For example "zh-CN"; the language alone when the locale has no country. */
    public static String getLanguageStrFromLocale(Locale locale) {
        // Locale en_US gives "en-US"; a language-only locale such as "fr" gives "fr".
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getDeviceName() {
        // Manufacturer "Acme" and model "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPhoneSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version code, 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package; 0 spares callers the checked exception.
            return 0;
        }
    }
}
