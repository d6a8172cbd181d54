/*
 * Gathers device and locale facts from Android's Build, Locale, Calendar, telephony and
 * network-interface APIs. getDeviceInfo combines several of them with the caller's device id, the
 * package name and fixed values into one JSON string. It builds that string once and keeps it in a
 * static field for the rest of the process. The IMEI and MAC lookups return an empty or preset
 * string rather than throwing when no value can be read.
 */
package com.sdk.mxsdk.im.core.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sdk.mxsdk.im.core.helpler.JsonHelper;

import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备工具类，主要提供一些获取手机型号信息的方法
 */

public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getName();

    private static String deviceInfo;

    /**
     * Upper-cases only the first character, so "abc x1" becomes "Abc x1". Null or empty input
     * gives "", which keeps "null" out of getDeviceName.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        Boolean flag = Character.isUpperCase(first);
        if (flag) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 获得设备信息 JSON 字符串，包括：语言，设备名，时区，设备类型，设备ID，包名，系统版本，SDK版本
     * 结果只生成一次并缓存
     * @param context 上下文
     * @param deviceId 设备ID
     * @return 设备信息 JSON 字符串
     */

    public synchronized static String getDeviceInfo(Context context, String deviceId) {
        // Because the result is cached, the context and deviceId of every later call are ignored.
        // Synchronized makes a second caller wait and then find the string already built.
        if (deviceInfo == null) {

            Map<String, String> deviceMap = new HashMap<>(16);

            // 设备系统语言
            deviceMap.put("deviceLanguage", getSystemLanguage());

            //deviceName
            deviceMap.put("deviceName", getDeviceName());

            // 设备时区
            deviceMap.put("deviceTimeZone", String.valueOf(getTimeZone()));

            // 设备类型
            deviceMap.put("deviceType", String.valueOf(2));

            // deviceId
            deviceMap.put("deviceId", deviceId);

            // packageName
            deviceMap.put("packageName", context.getPackageName());

            // osVersion
            deviceMap.put("osVersion", getSystemVersion());

            // sdkVersion
            deviceMap.put("sdkVersion", "2.3.5.0");

            deviceInfo = JsonHelper.toJson(deviceMap);
        }
        return deviceInfo;
    }

    /**
     * 得到设备的系统版本信息
     */
    public static String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    /**
     * 返回首字母大写的手机品牌和型号，型号已含品牌时只返回型号
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive. With manufacturer "abc", model "abc X1" gives "Abc
        // X1" from the model alone, and model "X1" gives "Abc X1" built from both parts.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;

    }


    /**
     * 得到设备的型号信息
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Spaces are stripped, so "A B 1" becomes "AB1", and a null MODEL falls back to
            // "unknown".
            model = model.replaceAll(" ", "");
        } else {
            model = "unknown";
        }
        return model;
    }

    /**
     * 得到设备的型号信息
     */
    public static String getDeviceTpe() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.replaceAll(" ", "");
        } else {
            model = "unknown";
        }
        return model;
    }

    /**
     * 返回时区相对UTC的小时偏移，如北京为+8
     */
    public static int getTimeZone() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int offSet = cal.get(Calendar.ZONE_OFFSET);
        // ZONE_OFFSET is the raw offset in milliseconds, without daylight saving. For example,
        // 28,800,000 / 60 / 60 / 1000 = 8. Integer division drops part-hours, so 19,800,000 gives
        // 5.
        int timezone = offSet / 60 / 60 / 1000;
        return timezone;
    }


    /**
     * 获取语言
     *
     * @return String 当前系统设置的语言
     */
    public static String getSystemLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language;
    }

    public static String getImei(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";

        try {
            // getImei exists only from API 26, so on older releases imei stays empty. A thrown
            // exception, such as from a missing phone-state permission, is logged and also leaves
            // it empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            }
        } catch (Exception e) {
            Logger.d(TAG, "" + e.getStackTrace());
        }

        // An empty result and the two literal values tested here all become "". Any other value is
        // returned lower-cased.
        if (TextUtils.isEmpty(imei) || "000000000000000".equals(imei) || "0".equals(imei)) {
            imei = "";
        } else {
            imei = imei.toLowerCase();
        }
        return imei;
    }

    public static String getLocalMac() {
        String mac = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0, compared case-insensitively, is read. If there
                // is none, or enumeration throws, the preset string in mac is returned.
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    byte[] bytes = nif.getHardwareAddress();
                    if (bytes == null) {
                        return "";
                    }
                    StringBuilder b = new StringBuilder();
                    for (byte bat : bytes) {
                        // %02X prints each byte as two upper-case hex digits, and a negative byte
                        // as its unsigned value. So bytes {10, -1} give "0A:FF:", and the trailing
                        // colon is then dropped.
                        b.append(String.format("%02X:", bat));
                    }
                    if (b.length() > 0) {
                        b.deleteCharAt(b.length() - 1);
                    }
                    mac = b.toString();
                    return mac;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

}
