/*
 * Holds leftover device-information accessors: the hardware-identifier getters return empty
 * strings, and the rest read or write identifiers in SharedPreferences or through CacheUtils.
 * getOldDeviceUUID and getExistDeviceUUID both read the CORE_DEVICE preferences file, each under
 * its own key, and fall back to a different source when that key is absent.
 */
package com.wellevia.framework.base.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellevia.framework.base.utils.CacheUtils;

/**
 * @Description 提供设备相关的信息
 */
public class DeviceUtilsExtra {

    private static final String TAG = "--DeviceUtilsExtra--";

    /**
     * 获取设备备用id，已不再获取，始终返回空字符串
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // context is ignored, as in the four getters that follow, so null is accepted.
        return "";
    }

    /**
     * 获取MAC地址，已不再获取，始终返回空字符串
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        return "";
    }

    /**
     * 获取Android_ID，已不再获取，始终返回空字符串
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        return "";
    }

    /**
     * 获取IMEI，已不再获取，始终返回空字符串
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        return "";
    }

    /**
     * 获取SerialNumber，已不再获取，始终返回空字符串
     *
     * @return
     */
    public static String getSerialNumber() {
        return "";
    }

    /**
     * 获取设备编号
     * <p>
     * 请使用 getDeviceUUID_v2 方法取值。
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String getOldDeviceUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CORE_DEVICE",
                Context.MODE_PRIVATE);

        // A stored value wins even when empty; only a missing key falls back to
        // DeviceUtils.getDeviceUUID, and that fallback is not written back.
        String deviceUUID = sharedPreferences.getString("CORE_DEVICE_UUID", null);
        String currentDeviceUUID = DeviceUtils.getDeviceUUID(context);

        if (deviceUUID == null) {
            deviceUUID = currentDeviceUUID;
        }

        return deviceUUID;
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @return
     */
    public static String getExistDeviceUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CORE_DEVICE",
                Context.MODE_PRIVATE);

        // Null means the key is absent; an empty stored string is returned as is.
        String deviceUUID = sharedPreferences.getString("CORE_DEVICE_UUID_NEW", null);

        if (deviceUUID == null) {
            deviceUUID = CacheUtils.readDeviceId(context);

            if (!TextUtils.isEmpty(deviceUUID)) {
                // Only a non-empty value is cached, and commit writes synchronously; when
                // readDeviceId has nothing, its result is returned unchanged.
                sharedPreferences.edit().putString("CORE_DEVICE_UUID_NEW", deviceUUID).commit();
            }
        }

        return deviceUUID;
    }

    /**
     * 获取Miit错误码
     *
     * @param context
     * @return
     */
    public static String getCoreMiitErrorCode(Context context) {
        // Returns whatever CacheUtils.setCoreMiitErrorCode last stored; OaidMiitSdk writes the
        // InitSdk code, -1 on an exception, or UNKNOWN_VALUE after OnSupport succeeds.
        return CacheUtils.getCoreMiitErrorCode(context);
    }

    /**
     * 获取MiitVAID
     *
     * @param context
     * @return
     */
    public static String getMiitVAID(Context context) {
        return CacheUtils.getMiitVAID(context);
    }

    /**
     * 设置adid
     *
     * @param context
     * @param adid
     */
    public static void setAdid(Context context, String adid) {
        // A value set here becomes getDeviceUUID_v2's second choice whenever getDeviceUUID finds
        // nothing.
        CacheUtils.setAdid(context, adid);
    }

}
