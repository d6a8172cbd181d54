package com.wellevia.component.gcode.model;

import com.wellevia.google.gson.annotations.SerializedName;

/**
 * The device facts sent as JSON with every gift-code request.
 */
public class Device {
    /**
     * Gson writes each non-null field under its SerializedName and leaves null fields out of the
     * JSON.
     */
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("deviceSys")
    private String deviceSys;
    @SerializedName("ndid")
    private String ndid;
    @SerializedName("udid")
    private String udid;
    @SerializedName("idfa")
    private String idfa;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("sdkVersion")
    private String sdkVersion;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("language")
    private String language;

    /**
     * There are no getters: these fields are filled by the setters and read only through Gson.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
    }

    public void setNdid(String ndid) {
        this.ndid = ndid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
