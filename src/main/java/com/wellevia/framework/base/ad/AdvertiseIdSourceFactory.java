/*
 * Chooses which advertising-identifier source to build for an access type. The app type goes
 * straight to the device-vendor chain and the overseas type to the ADID source. The mainland type
 * gets either the MIIT SDK or the vendor chain, decided first by a cached setting, then by a JSON
 * config in the app assets, then by whether the MIIT SDK is present. The vendor chain tests the
 * device against ManufacturerChecker in a fixed order and falls back to a default source.
 */
package com.wellevia.framework.base.ad;

import android.content.Context;

import com.wellevia.framework.base.ad.oaidmanufecture.impl.DefaultSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.AlternateVendorSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.HonorSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.LgSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.SupplementaryVendorSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.SamsungSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.HuaweiSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.OppoSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.XiaomiSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.VivoSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.AsusSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.UnsupportedDeviceSource;
import com.wellevia.framework.base.ad.oaidmanufecture.impl.MeizuSource;
import com.wellevia.framework.base.ad.oaidmanufecture.ManufacturerChecker;
import com.wellevia.framework.base.ad.oaidmiit.OaidMiitSdk;
import com.wellevia.framework.base.ad.adid.AdidAdvertiseIdSource;
import com.wellevia.framework.base.device.OAIDSourceType;
import com.wellevia.framework.base.log.BaseLogUtil;
import com.wellevia.framework.base.utils.CacheUtils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Describe: AdvertiseIdSource实例创建工厂
 *
 */
public class AdvertiseIdSourceFactory {

    private static final String TAG = "--AdvertiseIDImplFactory--";

    /**
     * Describe: 根据接入类型返回AdvertiseIdSource实例
     *
     * @param context 上下文
     * @param accessType 接入类型
     * @return AdvertiseIdSource实例
     */
    public static AdvertiseIdSource createSource(Context context, BaseframeworkAccessType accessType) {
        // A null or unhandled accessType matches no branch and ends in the IllegalStateException
        // below.
        if (BaseframeworkAccessType.APP.equals(accessType)) {
            return createManufacturerSource(context); //独立应用走供应商
        } else if (BaseframeworkAccessType.OVERSEA.equals(accessType)) {
            return new AdidAdvertiseIdSource(); //国外渠道走ADID
        } else if (BaseframeworkAccessType.MAIN_LAND.equals(accessType)) {  //大SDK接入方式，根据oaidSource配置
            // A cached choice takes precedence, and the asset is only read when nothing is cached.
            OAIDSourceType oaidSourceType = CacheUtils.getOAIDSource();
            if (oaidSourceType == null) {
                // Try-with-resources closes the asset stream on every exit, including the returns
                // inside the block.
                try (InputStream stream = context.getAssets().open("WelleViaConfig.json");) {
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    String json = new String(buffer, "UTF-8");
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing asset, a missing wp_baseframework object, a missing
                    // useManufacturers key or bad JSON all throw here. The catch block then
                    // applies the same MIIT-first fallback as the false case.
                    JSONObject baseFrameworkConfig = jsonObject.getJSONObject("wp_baseframework");
                    boolean useManufacturers = baseFrameworkConfig.getBoolean("useManufacturers");
                    // A true value forces the vendor chain even when the MIIT SDK is present. A
                    // false value prefers MIIT and uses the vendor chain only when that SDK is
                    // absent.
                    if(useManufacturers){
                        return createManufacturerSource(context);
                    }
                    else if (OaidMiitSdk.isSdkPresent()) { //优先工信部
                        return new OaidMiitSdk();
                    } else {
                        return createManufacturerSource(context);
                    }
                } catch (Exception e) {
                    BaseLogUtil.d(TAG + "WelleViaConfig not exist");
                    return OaidMiitSdk.isSdkPresent() ? new OaidMiitSdk() : createManufacturerSource(context);
                }
            }

            // A cached value other than MIIT or MANUFACTURER falls through to the exception.
            if (OAIDSourceType.MIIT == oaidSourceType) {  // 指定工信部
                return new OaidMiitSdk();
            } else if (OAIDSourceType.MANUFACTURER == oaidSourceType) { // 指定厂商
                return createManufacturerSource(context);
            }
        }

        throw new IllegalStateException("Unknown accessType or SDKType");
    }

    /**
     * Describe: 按设备厂商创建AdvertiseIdSource实例，均不匹配时使用默认实现
     *
     */
    private static AdvertiseIdSource createManufacturerSource(Context context) {
        // The order of the checks decides ties. The unsupported checks come first and override any
        // vendor match, and after them the first matching vendor wins, so a device that passes
        // several checks gets the earliest source listed.
        if (ManufacturerChecker.isUnsupportedDevice() || ManufacturerChecker.isUnsupportedManufacturer()) {
            return new UnsupportedDeviceSource();
        } else if (ManufacturerChecker.isMeizu()) {
            return new MeizuSource();
        } else if (ManufacturerChecker.isAlternateVendor()) {
            return new AlternateVendorSource();
        } else if (ManufacturerChecker.isSamsung() || ManufacturerChecker.isSamsungManufacturer() || ManufacturerChecker.isSamsungBrand()) {
            return new SamsungSource();
        } else if (ManufacturerChecker.isLg()) {
            return new LgSource();
        } else if (ManufacturerChecker.isSupplementaryVendor()) {
            return new SupplementaryVendorSource();
        } else if (ManufacturerChecker.isHuawei()) {
            return new HuaweiSource();
        } else if (ManufacturerChecker.isAsus() || ManufacturerChecker.isAsusManufacturer()) {
            return new AsusSource();
        } else if (ManufacturerChecker.isHonor() || ManufacturerChecker.isHonorManufacturer()) {
            return new HonorSource();
        } else if (ManufacturerChecker.isOppo(context)) {
            return new OppoSource();
        } else if (ManufacturerChecker.isXiaomi()) {
            return new XiaomiSource();
        } else if (ManufacturerChecker.isVivo()) {
            return new VivoSource();
        } else { // 其他
            // This is reached only when no check above matches.
            return new DefaultSource();
        }
    }
}
