package com.wellevia.framework.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.wellevia.framework.base.ad.DeviceConstants;
import com.wellevia.framework.base.device.OAIDSourceType;
import com.wellevia.framework.base.log.BaseLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 设备编号与广告标识的缓存：SharedPreferences "CORE_DEVICE"，设备编号另存一份到外部存储
 * SDK/.DEVICE/.device，应用数据清除后仍可找回。
 */
public final class CacheUtils {

    /**
     * Held only in memory and never written to preferences, so it is null again after the process
     * restarts.
     */
    private static volatile OAIDSourceType oaidSource;

    private CacheUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(DeviceConstants.DEVICE_PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // A missing key reads as an empty string, never null, so callers should test for emptiness
        // rather than null.
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        // commit() writes synchronously and blocks until the disk write is done, so each setter
        // does one disk write.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getNdid(Context context) {
        return get(context, DeviceConstants.DEVICE_UUID_NEW_KEY);
    }

    public static void setNdid(Context context, String ndid) {
        put(context, DeviceConstants.DEVICE_UUID_NEW_KEY, ndid);
    }

    public static String getAdid(Context context) {
        return get(context, DeviceConstants.ADID_KEY);
    }

    public static void setAdid(Context context, String adid) {
        put(context, DeviceConstants.ADID_KEY, adid);
    }

    public static String getMiitOAID(Context context) {
        return get(context, DeviceConstants.MIIT_OAID_KEY);
    }

    public static void setMiitOAID(Context context, String oaid) {
        put(context, DeviceConstants.MIIT_OAID_KEY, oaid);
    }

    public static String getMiitVAID(Context context) {
        return get(context, DeviceConstants.MIIT_VAID_KEY);
    }

    public static void setMiitVAID(Context context, String vaid) {
        put(context, DeviceConstants.MIIT_VAID_KEY, vaid);
    }

    public static void setMiitAAID(Context context, String aaid) {
        put(context, DeviceConstants.MIIT_AAID_KEY, aaid);
    }

    public static String getCoreMiitErrorCode(Context context) {
        return get(context, DeviceConstants.MIIT_ERROR_CODE_KEY);
    }

    public static void setCoreMiitErrorCode(Context context, String code) {
        put(context, DeviceConstants.MIIT_ERROR_CODE_KEY, code);
    }

    public static OAIDSourceType getOAIDSource() {
        return oaidSource;
    }

    public static void setOAIDSource(OAIDSourceType type) {
        oaidSource = type;
    }

    private static File deviceFile() {
        // The external storage root plus DEVICE_FILE_PATH: this copy outlives clearing the app's
        // data but depends on access to external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), DeviceConstants.DEVICE_FILE_PATH);
        return new File(dir, DeviceConstants.DEVICE_FILE_NAME);
    }

    /**
     * @return the device id kept on external storage, or "" when there is none or it can't be read
     */
    public static String readDeviceId(Context context) {
        File file = deviceFile();
        // Also false when a directory sits at that path, which then reads as no stored id.
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length; a single read may return fewer bytes, and
            // only the bytes actually read are decoded.
            byte[] buffer = new byte[(int) file.length()];
            int read = in.read(buffer);
            // trim() drops surrounding spaces and newlines, so a file that ends in a newline still
            // yields the bare id.
            return read <= 0 ? "" : new String(buffer, 0, read, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            BaseLogUtil.e("readDeviceId error: " + e.getMessage());
            return "";
        }
    }

    public static void saveDeviceId(Context context, String deviceId) {
        File file = deviceFile();
        try {
            // The result of mkdirs() is ignored; if the folder cannot be made, opening the stream
            // throws and the error is logged.
            file.getParentFile().mkdirs();
            // FileOutputStream truncates the file, so it holds only the latest id.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(deviceId.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal that the external copy was not
            // written.
            BaseLogUtil.e("saveDeviceId error: " + e.getMessage());
        }
    }
}
