package com.evdavan.sdk.device;

/**
 * The device as the open API requests describe it (same data as DeviceInfo under the open API's
 * names; mac and idfa are not read, so they are empty).
 */
public class DeviceInfo2 {
    private final DeviceInfo info;

    /**
     * Keeps the given DeviceInfo and reads it on every call, so both classes always report the
     * same values.
     */
    DeviceInfo2(DeviceInfo info) {
        this.info = info;
    }

    public String getDeviceModel() {
        return info.getModel();
    }

    public String getSystemName() {
        return info.getSystem();
    }

    public String getDeviceName() {
        return info.getName();
    }

    public String getAdmId() {
        return info.getAdm();
    }

    public String getMac() {
        return "";
    }

    public String getIdfa() {
        return "";
    }
}
