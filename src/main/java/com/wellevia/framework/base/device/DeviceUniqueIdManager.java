/*
 * Resolves a device identifier through a chain of fallback sources and persists the one it settles
 * on. getDeviceUUID only reads existing values: a reflective getDid call, then the preference
 * cache via getNdid, then readDeviceId. getDeviceUUID_v2 adds the cached ad identifiers and
 * finally a random UUID, saving its choice to both stores. getDfgaUdid prefers the OAID, and the
 * callback overload refreshes ad identifiers through AdvertiseIdManager before resolving.
 */
package com.wellevia.framework.base.device;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.framework.base.ValueUtils;
import com.wellevia.framework.base.ad.AdvertiseIdCallback;
import com.wellevia.framework.base.ad.AdvertiseIdManager;
import com.wellevia.framework.base.ad.BaseframeworkAccessType;
import com.wellevia.framework.base.ad.DeviceConstants;
import com.wellevia.framework.base.log.BaseLogUtil;
import com.wellevia.framework.base.utils.CacheUtils;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * @Description 获取设备编号
 */
class DeviceUniqueIdManager {

    private static final String TAG = "--DeviceUniqueIdManager--";

    /**
     * 获取设备编号
     *
     * @param context
     * @return
     */
    public static String getDeviceUUID(Context context) {
        String uuid = null;

        // getDid is called as a static method; any failure here, including an absent class, leaves
        // uuid null and falls through to the caches.
        try {
            Class<?> clazz = Class.forName("com.wellevia.cloud.info.DeviceInfo");
            Method m = clazz.getMethod("getDid");
            uuid = (String) m.invoke(null);
        } catch (Exception e) {
            // 没有接入"core-cloudInfo"库
            BaseLogUtil.e(TAG + " getDeviceUUID error: " + e.getMessage());
        }

        // 第一次取值：先从cloudInfo中取值
        if (!TextUtils.isEmpty(uuid)) {
            BaseLogUtil.d(TAG + " return uuid in cloudInfo: " + uuid);

            // 第二次取值：如果cloudInfo中未取到值，先从sp中取
        } else {
            uuid = CacheUtils.getNdid(context);
            if (!TextUtils.isEmpty(uuid)) {
                BaseLogUtil.d(TAG + " return uuid in sp: " + uuid);

                // 第三次取值：如果sp中未取到值，从sd中取
            } else {
                // Reached only when the preference cache is empty; a hit is copied back there so
                // later calls stop at the second step.
                uuid = CacheUtils.readDeviceId(context);

                // sd中取到了值
                if (!TextUtils.isEmpty(uuid)) {
                    // 先把该值保存到sp中（做为二次检查，用于保证缓存）
                    CacheUtils.setNdid(context, uuid);

                    BaseLogUtil.d(TAG + " return uuid in sd:  " + uuid);

                    // sd中也没取到值说明是第一次生成，该值的处理过程在getDeviceUUID_v2方法中处理
                } else {
                    // The method never returns null: empty string means no identifier exists yet,
                    // and getDeviceUUID_v2 handles that case.
                    uuid = "";
                }
            }
        }

        return uuid;
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @return
     */
    public static String getDeviceUUID_v2(Context context) {
        // UNKNOWN_VALUE is rejected alongside empty here, so a cached placeholder never counts as
        // an identifier.
        String uuid = getDeviceUUID(context);
        String adid = CacheUtils.getAdid(context);
        String oaid = CacheUtils.getMiitOAID(context);

        // 如果从getDeviceUUID取到了有效值，直接返回
        if (!TextUtils.isEmpty(uuid) && !DeviceConstants.UNKNOWN_VALUE.equals(uuid)) {
            BaseLogUtil.d(TAG + " return getDeviceUUID: " + uuid);

            // 如果getDeviceUUID没取到值，则先后取adid、oaid、uuid
        } else {
            // 如果获取到了adid，则直接使用
            if (!TextUtils.isEmpty(adid) && !DeviceConstants.UNKNOWN_VALUE.equals(adid)) {
                // Example: uuid empty, adid empty, oaid valid gives the oaid, which is then
                // written to both stores, so the next call ends at the first branch.
                uuid = adid;
                BaseLogUtil.d(TAG + " return adid: " + uuid);

                // adid没有则取oaid
            } else if (!TextUtils.isEmpty(oaid) && !DeviceConstants.UNKNOWN_VALUE.equals(oaid)) {
                uuid = oaid;
                BaseLogUtil.d(TAG + " return oaid: " + uuid);

                // oaid也没有取到，则仍取uuid
            }

            // 以上都没有取到，就取本地生成的
            if (ValueUtils.isInvalid(uuid)) {
                // 生成uuid
                uuid = UUID.randomUUID().toString().replace("-", "");
            }

            // By this point uuid has been replaced by a dashless random UUID, 32 hex characters,
            // whenever ValueUtils.isInvalid rejected it; both stores are written only on this
            // fallback path.
            BaseLogUtil.d(TAG + " return final uuid: " + uuid);

            // 保存uuid
            CacheUtils.saveDeviceId(context, uuid);

            // 更新getDeviceUUID
            CacheUtils.setNdid(context, uuid);
        }

        return uuid;
    }

    /**
     * DFGA日志使用的统一 udid 字段的取值
     *
     * @param context
     * @param adId80  取不到传 null
     * @param adId90  取不到传 null
     * @return
     */
    public static String getDfgaUdid(Context context, String adId80, String adId90) {
        String udid = null;
        String oaid = CacheUtils.getMiitOAID(context);

        // Unlike getDeviceUUID_v2, OAID comes first, then the caller's two ids, each skipped when
        // empty or null; only the OAID is checked against UNKNOWN_VALUE.
        if (!TextUtils.isEmpty(oaid) && !DeviceConstants.UNKNOWN_VALUE.equals(oaid)) {
            udid = oaid;
            BaseLogUtil.d(TAG + " return oaid: " + udid);
        } else if (!TextUtils.isEmpty(adId80)) {
            udid = adId80;
            BaseLogUtil.d(TAG + " return adId: " + udid);
        } else if (!TextUtils.isEmpty(adId90)) {
            udid = adId90;
            BaseLogUtil.d(TAG + " return afId: " + udid);
        } else {
            // Last resort, which may generate and persist a new identifier as a side effect.
            udid = getDeviceUUID_v2(context);
        }

        return udid;
    }

    /**
     * 获取设备编号
     *
     * @param context
     * @param accessType
     * @param callback
     */
    public static void getDeviceUUID(final Context context, final BaseframeworkAccessType accessType,
            final DeviceUtils.OnGetDeviceUUIDCallback callback) {
        AdvertiseIdManager manager = AdvertiseIdManager.getInstance();
        manager.request(context, accessType, new AdvertiseIdCallback() {
            @Override
            public void onResult(AdvertiseIdResult advertiseIdResult) {
                BaseLogUtil.d(TAG + "" + advertiseIdResult.toString());

                // 缓存OAID
                if (accessType == BaseframeworkAccessType.APP
                        || accessType == BaseframeworkAccessType.MAIN_LAND) {
                    // APP and MAIN_LAND store the result as OAID and OVERSEA as adid; any other
                    // access type caches nothing but still reports an identifier.
                    CacheUtils.setMiitOAID(context, advertiseIdResult.getAdvertiseId());
                }

                // 缓存AAID
                if (accessType == BaseframeworkAccessType.OVERSEA) {
                    CacheUtils.setAdid(context, advertiseIdResult.getAdvertiseId());
                }

                // Routed through DeviceUtils back to getDeviceUUID_v2, so the freshly cached id is
                // used only when getDeviceUUID finds nothing stored.
                String uuid = DeviceUtils.getDeviceUUID_v2(context);

                callback.onResult(uuid);
            }
        });
    }

}
