/*
 * Gson bean describing the device and app for a request body. It has setters only, so this code
 * writes it but never reads it back. Each JSON key comes from @SerializedName, which here matches
 * the field name. Fields never set stay null, and by default Gson leaves nulls out of its output.
 */
package com.brimemex.fatigue.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class Device {
    @Expose
    @SerializedName("ndid")
    private String ndid;
    @Expose
    @SerializedName("deviceId")
    private String deviceId;
    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;
    @Expose
    @SerializedName("deviceSys")
    private String deviceSys;
    @Expose
    @SerializedName("deviceType")
    private String deviceType;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("sdkVersion")
    private String sdkVersion;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("udid")
    private String udid;
    @Expose
    @SerializedName("idfa")
    private String idfa;
    @Expose
    @SerializedName("adm")
    private String adm;

    /**
     * The no-arg constructor leaves every field null, so callers fill in only the values they
     * have.
     */
    public Device() {
    }

    public void setNdid(String ndid) {
        this.ndid = ndid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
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

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }
}
