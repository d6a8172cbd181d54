package com.brimemex.framework.base.device;

import android.content.Context;

import com.brimemex.framework.base.ad.BaseframeworkAccessType;
import com.wellevia.framework.base.device.DeviceUtilsExtra;

/**
 * @Description 提供设备相关的信息。与 com.wellevia.framework.base.device 是同一个 BaseFramework，
 * 转给它，两边共用同一份缓存。
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceUUID(Context context) {
        // Forwarded unchanged, so both packages read and fill the same cached value.
        return com.wellevia.framework.base.device.DeviceUtils.getDeviceUUID(context);
    }

    public static String getDeviceUUID_v2(Context context) {
        return com.wellevia.framework.base.device.DeviceUtils.getDeviceUUID_v2(context);
    }

    public static String getDfgaUdid(Context context) {
        return com.wellevia.framework.base.device.DeviceUtils.getDfgaUdid(context);
    }

    public static String getDfgaUdid(Context context, String adId80, String adId90) {
        return com.wellevia.framework.base.device.DeviceUtils.getDfgaUdid(context, adId80, adId90);
    }

    @Deprecated
    public static String getOldDeviceUUID(Context context) {
        // Comes from DeviceUtilsExtra rather than the framework's DeviceUtils.
        return DeviceUtilsExtra.getOldDeviceUUID(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtilsExtra.getAndroidId(context);
    }

    @Deprecated
    public static void setSdkType(Context context, String type) {
        com.wellevia.framework.base.device.DeviceUtils.setSdkType(context, type);
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @param accessType      接入类型
     * @param miitSDKListener 回调接口
     */
    public static void getDeviceUUID(Context context, BaseframeworkAccessType accessType,
            final MiitSDKListener miitSDKListener) {
        // Maps the enum by name, so both BaseframeworkAccessType enums must keep identical
        // constant names. A missing one makes valueOf throw IllegalArgumentException.
        com.wellevia.framework.base.device.DeviceUtils.getDeviceUUID(context,
                com.wellevia.framework.base.ad.BaseframeworkAccessType.valueOf(accessType.name()),
                new com.wellevia.framework.base.device.DeviceUtils.OnGetDeviceUUIDCallback() {
                    @Override
                    public void onResult(String uuid) {
                        // miitSDKListener is only dereferenced when the result arrives, possibly
                        // after this method has returned. A null listener fails then, not at the
                        // call.
                        miitSDKListener.onMiitSDKFinishValidation(uuid);
                    }
                });
    }
}
