/*
 * Gathers device and SDK-session details into one object of eight strings. createDeviceInfo is the
 * only method here that computes values. It reads locale, device name and OS version from AppUtil,
 * and channel type, app key and package name from SdkSession.INSTANCE. It takes the time zone from
 * getTimeZoneShort. The rest are plain accessors and a toString that prints all eight fields.
 */
package com.tortatix.vipimsdk.core.bean;

import com.tortatix.vipimsdk.core.SdkSession;
import com.wellevia.chat.util.AppUtil;

import java.util.Calendar;

public final class DeviceInfo {
    // 设备语言
    private String deviceLanguage;
    // 设备名称
    private String deviceName;
    // 设备所在时区，格式：[+|-]小时数，如 +8
    private String deviceTimeZone;
    // 设备类型
    private String deviceType;
    // 设备id
    private String deviceId;
    // 包名
    private String packageName;
    // 操作系统版本
    private String osVersion;
    // SDK版本
    private String sdkVersion;

    /**
     * SdkSession.INSTANCE must be set up before this call, because getContext() is dereferenced
     * directly and a null context throws NullPointerException. The deviceId field gets the
     * session's app key. Changing the reported SDK version means editing the literal passed to
     * setSdkVersion.
     */
    public static DeviceInfo createDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceLanguage(AppUtil.getLanguageStrFromLocale(AppUtil.getSystemLocale()));
        deviceInfo.setDeviceName(AppUtil.getDeviceName());
        deviceInfo.setDeviceTimeZone(getTimeZoneShort());
        deviceInfo.setDeviceType(SdkSession.INSTANCE.getChannelType());
        deviceInfo.setDeviceId(SdkSession.INSTANCE.getAppKey());
        deviceInfo.setPackageName(SdkSession.INSTANCE.getContext().getPackageName());
        deviceInfo.setOsVersion(AppUtil.getPhoneSystemVersion());
        deviceInfo.setSdkVersion("1.6.3");
        return deviceInfo;
    }

    /**
     * Moves a local Calendar back by the raw zone offset, then divides the gap between the real
     * clock and that shifted instant by 3,600,000 ms to get whole hours. At UTC+8 the gap is about
     * 28,800,000 ms, which gives 8 and the text "+8". At UTC+5:30 the gap of 19,800,000 ms
     * truncates to 5. ZONE_OFFSET leaves out daylight saving, so summer time is not counted.
     */
    private static String getTimeZoneShort() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MILLISECOND, -cal.get(Calendar.ZONE_OFFSET));
        Long currentTime = cal.getTimeInMillis();
        Long timeZoneTime = (System.currentTimeMillis() - currentTime) / (1000 * 60 * 60);
        // Zero and positive offsets get an explicit plus sign to fit the [+|-]hours format, so UTC
        // yields "+0". Negative values already carry their minus sign through String.valueOf.
        if (timeZoneTime.intValue() >= 0) {
            return "+" + timeZoneTime.intValue();
        }
        return String.valueOf(timeZoneTime.intValue());
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTimeZone() {
        return deviceTimeZone;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTimeZone(String deviceTimeZone) {
        this.deviceTimeZone = deviceTimeZone;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceLanguage='" + deviceLanguage + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceTimeZone='" + deviceTimeZone + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
