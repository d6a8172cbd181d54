package com.wellevia.push.bean;

/**
 * Immutable pair of device id and system version, set once in the constructor.
 */
public class DeviceInfo {
    private final String deviceId;
    private final String sysVersion;

    public DeviceInfo(String deviceId, String sysVersion) {
        this.deviceId = deviceId;
        this.sysVersion = sysVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSysVersion() {
        return sysVersion;
    }
}
