/*
 * Builds one DeviceInfo snapshot of identifiers, hardware, network and locale values, and flattens
 * it into a string map with short keys for upload. getDeviceInfo creates the snapshot lazily under
 * a private lock. refreshDeviceInfo either creates it or re-reads only the identifier fields and
 * the emulator index. getDeviceInfoMap never creates the snapshot, so getDeviceInfo or
 * refreshDeviceInfo must have run before it is used.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.DeviceInfo;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.CpuUtils;
import com.wellevia.dfga.sdk.utils.DiskUtils;
import com.wellevia.dfga.sdk.utils.GpuUtils;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.MemoryUtils;
import com.wellevia.dfga.sdk.utils.easyprotector.EmulatorUtils;

import java.util.HashMap;
import java.util.Locale;

public class DeviceInfoManager {

    private static abstract class InstanceHolder {
        private static final DeviceInfoManager instance = new DeviceInfoManager();
    }

    public static DeviceInfoManager getInstance() {
        return DeviceInfoManager.InstanceHolder.instance;
    }

    /**
     * The shared snapshot, written only while holding lock by generateDeviceInfo or
     * refreshDeviceInfo; it stays null until one of them runs.
     */
    private DeviceInfo deviceInfo;
    private final Object lock = new Object();

    /**
     * Once created, the same object is returned on every call; later refreshes change it in place,
     * so a caller holding it sees the updated identifiers.
     */
    public DeviceInfo getDeviceInfo(Context context) {
        synchronized (lock) {
            if (deviceInfo == null) {
                generateDeviceInfo(context);
            }
            return deviceInfo;
        }
    }

    public HashMap<String, String> getDeviceInfoMap(Context context) {
        HashMap<String, String> tmpDeviceInfoMap;
        // With no snapshot yet, the failure is first sent as an event through EventReporter; in
        // debug mode the call then throws, and in any other mode it returns an empty map rather
        // than null.
        if (deviceInfo == null) {
            EventReporter.reportEvent(context, "getDevice device info must be not null");
            if (Logger.isDebugMode()) {
                throw new RuntimeException("get device info error!!!");
            } else {
                tmpDeviceInfoMap = new HashMap<>();
                return tmpDeviceInfoMap;
            }
        }

        // Each call builds a new map from the current snapshot, so callers can change the result
        // without touching the snapshot.
        return buildParamMap(deviceInfo);
    }

    /**
     * SdkInitializer.onInitComplete calls this once a device UUID is settled. On an existing
     * snapshot only the ad, vendor, device and unique IDs and the emulator index are re-read; IP,
     * network, capture time and hardware values keep what was first captured.
     */
    public void refreshDeviceInfo(Context context) {
        synchronized (lock) {
            if (deviceInfo == null) {
                generateDeviceInfo(context);
            } else {
                // adId and afId are read once and used both as stored fields and as inputs to
                // getDfgaUdid, so the unique ID comes from the same values that are stored.
                String adId = CommonUtils.getAdId(context);
                String afId = CommonUtils.getAfId(context);
                deviceInfo.setAdId(adId);
                deviceInfo.setAfid(afId);
                deviceInfo.setIdfa(CommonUtils.getOaid(context));
                deviceInfo.setVendorId(CommonUtils.getMiitVaid(context));
                deviceInfo.setDeviceId(CommonUtils.getOldDeviceUuid(context));
                deviceInfo.setNewDeviceId(CommonUtils.getDeviceUuid(context));
                deviceInfo.setUniqueDeviceId(CommonUtils.getDfgaUdid(context, adId, afId));
                deviceInfo.setEmulatorIndex(String.valueOf(EmulatorUtils.getEmulatorIndex(context)));
                Logger.d("---DeviceInfoManager--- refreshDeviceInfo " + "info: " + deviceInfo
                        .toString());
            }
        }
    }

    /**
     * Callers must hold lock. A new object replaces deviceInfo before it is filled. Admonitor,
     * Android ID, IMEI, MAC, BSSID and phone number are set to the literal "NULL" rather than read
     * from the device.
     */
    private void generateDeviceInfo(Context context) {
        deviceInfo = new DeviceInfo();
        String adId = CommonUtils.getAdId(context);
        String afId = CommonUtils.getAfId(context);
        deviceInfo.setAdId(adId);
        deviceInfo.setAfid(afId);
        deviceInfo.setIdfa(CommonUtils.getOaid(context));
        deviceInfo.setVendorId(CommonUtils.getMiitVaid(context));
        deviceInfo.setAdmonitor("NULL");
        deviceInfo.setNewDeviceId(CommonUtils.getDeviceUuid(context));
        deviceInfo.setUniqueDeviceId(CommonUtils.getDfgaUdid(context, adId, afId));
        deviceInfo.setAndroidId("NULL");
        deviceInfo.setDeviceId(CommonUtils.getOldDeviceUuid(context));
        deviceInfo.setImei("NULL");
        deviceInfo.setMac("NULL");
        deviceInfo.setBssid("NULL");
        deviceInfo.setIp(CommonUtils.getIpAddress());
        deviceInfo.setNet(CommonUtils.getNetworkType(context));
        // Single quotes are doubled, as in an SQL string literal; for example, an SSID of Bob's
        // becomes Bob''s.
        deviceInfo.setSsid(CommonUtils.getWifiSsid(context).replace("'", "''"));

        // Values saved under these preference keys are used in place of live probing; an absent
        // key yields "NULL".
        final String preferenceCpuValue = PreferencesUtils.getStringWithDefault(context,
                "preference_cpu_info", "NULL");
        final String preferenceGpuValue = PreferencesUtils.getStringWithDefault(context,
                "preference_gpu_info", "NULL");
        // The live probe runs only when CallerInfo.isNullOrEmpty judges the saved value empty;
        // otherwise the saved string is used as it is.
        final String cpuInfo = CallerInfo.isNullOrEmpty(preferenceCpuValue)
                ? CpuUtils.getCpuHardware() : preferenceCpuValue;
        // The live GPU value is the vendor and renderer joined by one space; for example, vendor
        // "V" and renderer "R" give "V R".
        final String gpuInfo = CallerInfo.isNullOrEmpty(preferenceGpuValue)
                ? String.format(Locale.getDefault(), "%s %s", GpuUtils.getVendor(), GpuUtils
                .getRenderer()) : preferenceGpuValue;

        deviceInfo.setCpuInfo(cpuInfo);
        deviceInfo.setCpuCount(Integer.toString(CpuUtils.getCpuCount()));
        deviceInfo.setGpuInfo(gpuInfo);
        deviceInfo.setPhoneNumber("NULL");
        deviceInfo.setDeviceCarrier(CommonUtils.getOperatorName(context));
        deviceInfo.setSimOperatorCode(CommonUtils.getSimOperatorCode(context));
        deviceInfo.setPackageName(context.getPackageName());
        // Fixed version string, sent under the "sdk" key.
        deviceInfo.setSdkVersion("2.36.0");
        deviceInfo.setDeviceType(CommonUtils.getManufacturer());
        deviceInfo.setOsType(CommonUtils.getConstantTwo());
        deviceInfo.setCountry(CommonUtils.getCountryCode(context));
        deviceInfo.setLanguage(CommonUtils.getLanguageRegion(context));
        deviceInfo.setDeviceModel(CommonUtils.getModel());
        deviceInfo.setDeviceName(CommonUtils.getBrand());
        deviceInfo.setDeviceSys(CommonUtils.getOsVersion());
        // Taken once, when the snapshot is built; refreshDeviceInfo leaves it alone, so "dt"
        // reports the build time of the snapshot.
        deviceInfo.setDeviceTime(String.valueOf(CommonUtils.getCurrentTimeMillis()));
        deviceInfo.setResolution(CommonUtils.getScreenResolution(context));
        // "1" when rooted, otherwise the literal "NULL"; no separate false value is ever sent.
        deviceInfo.setJb(CommonUtils.isRooted() ? "1" : "NULL");
        deviceInfo.setMainBoard(CommonUtils.getBoard());
        deviceInfo.setEmulatorIndex(String.valueOf(EmulatorUtils.getEmulatorIndex(context)));

        // Disk and memory sizes are stored as decimal strings of whatever units the utility
        // methods return.
        deviceInfo.setDisk(String.valueOf(DiskUtils.getDiskSize()));
        deviceInfo.setMemory(String.valueOf(MemoryUtils.getMemorySize(context)));
        Logger.d("---DeviceInfoManager--- generateDeviceInfo " + "info: " + deviceInfo
                .toString());
    }


    /**
     * Maps each field to a short wire key, for example "ndid" for the new device ID and "emn" for
     * the emulator index. Values are copied as they are; a null getter result becomes a null
     * value, which HashMap accepts.
     */
    private HashMap<String, String> buildParamMap(DeviceInfo deviceInfo) {
        HashMap<String, String> getParamsMap = new HashMap<>();
        getParamsMap.put("adid", deviceInfo.getAdId());
        getParamsMap.put("adm", deviceInfo.getAdmonitor());
        getParamsMap.put("afid", deviceInfo.getAfid());
        getParamsMap.put("anid", deviceInfo.getAndroidId());
        getParamsMap.put("bsid", deviceInfo.getBssid());
        getParamsMap.put("cty", deviceInfo.getCountry());

        getParamsMap.put("dc", deviceInfo.getDeviceCarrier());
        getParamsMap.put("did", deviceInfo.getDeviceId());
        getParamsMap.put("disk", deviceInfo.getDisk());
        getParamsMap.put("dmd", deviceInfo.getDeviceModel());
        getParamsMap.put("dnm", deviceInfo.getDeviceName());
        getParamsMap.put("dss", deviceInfo.getDeviceSys());
        getParamsMap.put("dt", deviceInfo.getDeviceTime());
        getParamsMap.put("dtp", deviceInfo.getDeviceType());
        getParamsMap.put("idfa", deviceInfo.getIdfa());
        getParamsMap.put("ip", deviceInfo.getIp());
        getParamsMap.put("jb", deviceInfo.getJb());
        getParamsMap.put("lag", deviceInfo.getLanguage());
        getParamsMap.put("mac", deviceInfo.getMac());
        getParamsMap.put("mbd", deviceInfo.getMainBoard());
        getParamsMap.put("mmr", deviceInfo.getMemory());
        getParamsMap.put("ndid", deviceInfo.getNewDeviceId());
        getParamsMap.put("net", deviceInfo.getNet());
        getParamsMap.put("os", deviceInfo.getOsType());
        getParamsMap.put("phn", deviceInfo.getPhoneNumber());
        getParamsMap.put("pn", deviceInfo.getPackageName());
        getParamsMap.put("res", deviceInfo.getResolution());
        getParamsMap.put("sdk", deviceInfo.getSdkVersion());
        getParamsMap.put("soc", deviceInfo.getSimOperatorCode());
        getParamsMap.put("ssid", deviceInfo.getSsid());
        getParamsMap.put("udid", deviceInfo.getUniqueDeviceId());
        getParamsMap.put("vdid", deviceInfo.getVendorId());

        getParamsMap.put("cpu", deviceInfo.getCpuInfo());
        getParamsMap.put("cpuc", deviceInfo.getCpuCount());
        getParamsMap.put("gpu", deviceInfo.getGpuInfo());

        getParamsMap.put("emn", deviceInfo.getEmulatorIndex());
        return getParamsMap;
    }

}
