package com.tortatix.dfga.sdk.info;

import android.content.Context;

import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.JsonElement;
import com.tortatix.dfga.sdk.AccessType;
import com.tortatix.dfga.sdk.annotation.SkipAnnotationExclusion;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.db.DatabaseManager;
import com.tortatix.dfga.sdk.util.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * The device block of the v1 engine: collected from DeviceInfo2 at init, kept for the process and
 * stored as the device row of the database.
 */
public class DeviceInfoManager {

    private static class InstanceHolder {
        private static final DeviceInfoManager instance = new DeviceInfoManager();
    }

    public static DeviceInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    private DeviceInfo deviceInfo;

    private DeviceInfoManager() {
    }

    /**
     * Collects afresh on every init (the ad ids may have changed) and updates the stored row.
     */
    public synchronized void init(Context context, AccessType accessType) {
        // Collected before the stored row is read, so the process copy and the row always match
        // after init.
        deviceInfo = collect(context);
        DeviceInfo stored = DatabaseManager.getInstance().getDeviceInfo(context);
        if (stored == null) {
            DatabaseManager.getInstance().saveDevice(context, deviceInfo);
        } else {
            // Reuses the stored row's id, so repeated inits keep one device row instead of adding
            // rows.
            DatabaseManager.getInstance().updateDevice(context, deviceInfo, stored.getId());
        }
    }

    public synchronized DeviceInfo getDeviceInfo(Context context) {
        // Without init, this collects but writes nothing to the database.
        if (deviceInfo == null) {
            deviceInfo = collect(context);
        }
        return deviceInfo;
    }

    /**
     * The device block under its wire names (udid, dmd, dss, ...), as it is uploaded.
     */
    public HashMap<String, String> getDeviceInfoMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Gson leaves out null fields by default, so an unset value has no key here rather than a
        // null one.
        for (Map.Entry<String, JsonElement> entry : new GsonBuilder()
                .setExclusionStrategies(new SkipAnnotationExclusion()).create()
                .toJsonTree(getDeviceInfo(context)).getAsJsonObject().entrySet()) {
            // Every serialized field must be a primitive; a nested object or array would throw
            // from getAsString.
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }

    private DeviceInfo collect(Context context) {
        DeviceInfo info = new DeviceInfo();
        String adId = PreferenceStore.getAdId(context);
        String afId = PreferenceStore.getAfId(context);
        // Sent as sdkVersion in every upload; keep it in step with the release.
        info.setSdkVersion("2.4.0");
        info.setAdId(adId);
        info.setAfid(afId);
        // Depends on adId and afId, so the ad ids are read before the other fields.
        info.setUniqueDeviceId(DeviceInfo2.getDfgaUdid(context, adId, afId));
        info.setDeviceId(DeviceInfo2.getOldDeviceUuid(context));
        info.setNewDeviceId(DeviceInfo2.getDeviceUuid(context));
        info.setAndroidId(DeviceInfo2.getAndroidId(context));
        info.setDeviceType(DeviceInfo2.getManufacturer());
        info.setDeviceModel(DeviceInfo2.getModel());
        info.setDeviceSys(DeviceInfo2.getOsVersion());
        info.setDeviceName(DeviceInfo2.getBrand());
        info.setDeviceCarrier(DeviceInfo2.getSimCarrier(context));
        info.setMac(DeviceInfo2.getMacAddress(context));
        info.setIp(DeviceInfo2.getLocalIpAddress());
        info.setNet(DeviceInfo2.getNetworkType(context));
        info.setOsType(DeviceInfo2.getPlatformType());
        info.setResolution(DeviceInfo2.getScreenResolution(context));
        info.setSsid(DeviceInfo2.getWifiSsid(context));
        info.setBssid(DeviceInfo2.getWifiBssid(context));
        info.setMemory(DeviceInfo2.getMemorySize(context));
        info.setDisk(DeviceInfo2.getExternalStorageSize());
        info.setDeviceTime(String.valueOf(DeviceInfo2.getCurrentTimeMillis()));
        info.setCountry(DeviceInfo2.getCountryCode(context));
        info.setSimOperatorCode(DeviceInfo2.getSimOperator2(context));
        info.setLanguage(DeviceInfo2.getLocale(context));
        info.setMainBoard(DeviceInfo2.getBoard());
        info.setPackageName(context.getPackageName());
        return info;
    }
}
