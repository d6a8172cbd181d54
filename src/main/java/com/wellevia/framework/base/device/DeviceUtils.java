package com.wellevia.framework.base.device;

import android.content.Context;

import com.wellevia.framework.base.ad.BaseframeworkAccessType;
import com.wellevia.framework.base.log.BaseLogUtil;
import com.wellevia.framework.base.utils.CacheUtils;

/**
 * @Description 提供设备相关的信息
 */
public final class DeviceUtils {

    /**
     * 获取设备编号
     *
     * @param context
     * @return
     */
    public static String getDeviceUUID(Context context) {
        return DeviceUniqueIdManager.getDeviceUUID(context);
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @return
     */
    public static String getDeviceUUID_v2(Context context) {
        return DeviceUniqueIdManager.getDeviceUUID_v2(context);
    }

    /**
     * DFGA日志使用的统一 udid 字段的取值
     *
     * @param context
     * @return
     */
    public static String getDfgaUdid(Context context) {
        return DeviceUniqueIdManager.getDfgaUdid(context, null, null);
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @param miitSDKListener
     */
    @Deprecated
    public static void getDeviceUUID(Context context, final MiitSDKListener miitSDKListener) {
        getDeviceUUID(context, BaseframeworkAccessType.MAIN_LAND, new OnGetDeviceUUIDCallback() {
            @Override
            public void onResult(String uuid) {
                miitSDKListener.onMiitSDKFinishValidation(uuid);
            }
        });
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @param adId80
     * @param adId90
     */
    public static String getDfgaUdid(Context context, String adId80, String adId90) {
        return DeviceUniqueIdManager.getDfgaUdid(context, adId80, adId90);
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @param miitSDKListener
     */
    @Deprecated
    public static void getDeviceUUID(Context context, BaseframeworkAccessType accessType,
            final MiitSDKListener miitSDKListener) {
        getDeviceUUID(context, accessType, new OnGetDeviceUUIDCallback() {
            @Override
            public void onResult(String uuid) {
                miitSDKListener.onMiitSDKFinishValidation(uuid);
            }
        });
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @param accessType 接入类型
     * @param callback   回调接口
     */
    public static void getDeviceUUID(Context context, BaseframeworkAccessType accessType,
            final OnGetDeviceUUIDCallback callback) {
        DeviceUniqueIdManager.getDeviceUUID(context, accessType, callback);
    }

    /**
     * 设置 OAID 的取值方式
     *
     * @param oaidSourceType
     */
    public static void setOAIDSource(OAIDSourceType oaidSourceType) {
        CacheUtils.setOAIDSource(oaidSourceType);
    }

    /**
     * 获取OAID
     *
     * @param context
     * @return
     */
    public static String getOAID(Context context) {
        return CacheUtils.getMiitOAID(context);
    }

    /**
     * 获取VAID
     *
     * @param context
     * @return
     */
    public static String getVAID(Context context) {
        return CacheUtils.getMiitVAID(context);
    }

    /**
     * 获取OAID
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String getMiitOAID(Context context) {
        return getOAID(context);
    }

    /**
     * 打开或关闭调试开关
     *
     * @param logStatus
     */
    public static void setDebug(boolean logStatus) {
        BaseLogUtil.setLogStatusClient(logStatus);
    }

    /**
     * 该方法已废弃, 不再使用, 请不要使用该方法
     *
     * @param context
     * @param type
     */
    @Deprecated
    public static void setSdkType(Context context, String type) {
        // 请不要在使用此方法做任何事情
    }

    /**
     * 获取设备编号的回调接口
     */
    public interface OnGetDeviceUUIDCallback {

        /**
         * @param uuid 异步返回的设备编号
         */
        void onResult(String uuid);
    }

}
