/*
 * Describes the device fields attached to a report: SDK version, ip, network, carrier and OS type.
 * Each is mapped both to an ORMLite column and to a short Gson key. The class itself declares no
 * table, and its fields are protected, so subclasses can read and set them directly. Setters
 * return this for chaining.
 */
package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.brimemex.j256.ormlite.field.DatabaseField;

public class SimpleDeviceInfo {

    @Expose
    @SerializedName("sdk")
    @DatabaseField(columnName = "sdkVersion")
    protected String sdkVersion;
    /**
     * ip, net and deviceCarrier start as the text NULL, so unset values still appear as a string.
     * sdkVersion and osType start as Java null.
     */
    @Expose
    @SerializedName("ip")
    @DatabaseField(columnName = "ip")
    protected String ip = "NULL";
    @Expose
    @SerializedName("net")
    @DatabaseField(columnName = "net")
    protected String net = "NULL";

    @Expose
    @SerializedName("dc")
    @DatabaseField(columnName = "deviceCarrier")
    protected String deviceCarrier = "NULL";

    @Expose
    @SerializedName("os")
    @DatabaseField(columnName = "osType")
    protected String osType;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SimpleDeviceInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public SimpleDeviceInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getNet() {
        return net;
    }

    public SimpleDeviceInfo setNet(String net) {
        this.net = net;
        return this;
    }

    public String getDeviceCarrier() {
        return deviceCarrier;
    }

    public SimpleDeviceInfo setDeviceCarrier(String deviceCarrier) {
        this.deviceCarrier = deviceCarrier;
        return this;
    }

    public String getOsType() {
        return osType;
    }

    public SimpleDeviceInfo setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    /**
     * Prints all five fields, with a Java null shown as the word null.
     */
    @Override
    public String toString() {
        return "SimpleDeviceInfo{" +
                "sdkVersion='" + sdkVersion + '\'' +
                ", ip='" + ip + '\'' +
                ", net='" + net + '\'' +
                ", deviceCarrier='" + deviceCarrier + '\'' +
                ", osType='" + osType + '\'' +
                '}';
    }
}
