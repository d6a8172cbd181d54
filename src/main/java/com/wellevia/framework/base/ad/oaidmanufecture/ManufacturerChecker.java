package com.wellevia.framework.base.ad.oaidmanufecture;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Describe: 按 Build 信息与厂商系统属性判断设备厂商
 *
 */
public final class ManufacturerChecker {

    private ManufacturerChecker() {
    }

    /**
     * An exact match that ignores case. A null value gives false because the call is made on the
     * name.
     */
    private static boolean is(String value, String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure, or
            // an empty value, means the property is absent.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, key));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 模拟器没有厂商的广告标识服务
     */
    public static boolean isUnsupportedDevice() {
        // String.valueOf keeps a null Build field from throwing; it reads as "null" and matches
        // nothing.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Emulator");
    }

    public static boolean isUnsupportedManufacturer() {
        return TextUtils.isEmpty(Build.MANUFACTURER) || is(Build.MANUFACTURER, "unknown");
    }

    public static boolean isMeizu() {
        return is(Build.MANUFACTURER, "meizu") || is(Build.BRAND, "meizu");
    }

    public static boolean isAlternateVendor() {
        return is(Build.MANUFACTURER, "lenovo", "zuk") || is(Build.BRAND, "lenovo", "zuk");
    }

    public static boolean isSamsung() {
        // Checks the vendor OS property alone; isSamsungManufacturer and isSamsungBrand check the
        // Build fields instead.
        return hasProperty("ro.build.version.oneui");
    }

    public static boolean isSamsungManufacturer() {
        return is(Build.MANUFACTURER, "samsung");
    }

    public static boolean isSamsungBrand() {
        return is(Build.BRAND, "samsung");
    }

    public static boolean isLg() {
        // Two spellings of the manufacturer name are accepted.
        return is(Build.MANUFACTURER, "lge", "lg");
    }

    public static boolean isSupplementaryVendor() {
        return is(Build.MANUFACTURER, "zte", "nubia", "freemeos", "ssui");
    }

    public static boolean isHuawei() {
        // Either the manufacturer name or the vendor OS version property is enough; isXiaomi and
        // isVivo follow the same pattern.
        return is(Build.MANUFACTURER, "huawei") || hasProperty("ro.build.version.emui");
    }

    public static boolean isAsus() {
        return is(Build.BRAND, "asus");
    }

    public static boolean isAsusManufacturer() {
        return is(Build.MANUFACTURER, "asus");
    }

    public static boolean isHonor() {
        // Matches the brand, not the manufacturer; isHonorManufacturer checks the manufacturer.
        return is(Build.BRAND, "honor") || hasProperty("ro.build.version.magic");
    }

    public static boolean isHonorManufacturer() {
        return is(Build.MANUFACTURER, "honor");
    }

    /**
     * OPPO、realme、OnePlus 共用 heytap 的标识服务，装有该服务的设备也算
     */
    public static boolean isOppo(Context context) {
        if (is(Build.MANUFACTURER, "oppo", "realme", "oneplus") || is(Build.BRAND, "oppo", "realme", "oneplus")) {
            return true;
        }
        try {
            // Any exception, such as the package not being found, means no.
            context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isXiaomi() {
        return is(Build.MANUFACTURER, "xiaomi") || hasProperty("ro.miui.ui.version.name");
    }

    public static boolean isVivo() {
        return is(Build.MANUFACTURER, "vivo") || hasProperty("ro.vivo.os.version");
    }
}
