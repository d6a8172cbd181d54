/*
 * Holds the device fields sent alongside events, written by Gson under short keys such as "dc" and
 * "os" and annotated with ORMLite columns, though no table is declared here. Setters return this
 * so values can be chained, and the fields are protected so subclasses can reach them directly.
 */
package com.wellevia.dfga.sdk.bean;

import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;
import com.wellevia.j256.ormlite.field.DatabaseField;

public class SimpleDeviceInfo implements IProguard {

    /**
     * Carrier, ip and net start as the text "NULL" as a placeholder, while osType and sdkVersion
     * start as null until set.
     */
    @Expose
    @SerializedName("dc")
    @DatabaseField(columnName = "deviceCarrier")
    protected String deviceCarrier = "NULL";

    @Expose
    @SerializedName("ip")
    @DatabaseField(columnName = "ip")
    protected String ip = "NULL";

    @Expose
    @SerializedName("net")
    @DatabaseField(columnName = "net")
    protected String net = "NULL";

    @Expose
    @SerializedName("os")
    @DatabaseField(columnName = "osType")
    protected String osType;

    @Expose
    @SerializedName("sdk")
    @DatabaseField(columnName = "sdkVersion")
    protected String sdkVersion;

    public SimpleDeviceInfo() {
    }

    public String getDeviceCarrier() {
        return deviceCarrier;
    }

    public String getIp() {
        return ip;
    }

    public String getNet() {
        return net;
    }

    public String getOsType() {
        return osType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SimpleDeviceInfo setDeviceCarrier(String deviceCarrier) {
        // Stores the given value as is, including null, replacing the "NULL" placeholder.
        this.deviceCarrier = deviceCarrier;
        return this;
    }

    public SimpleDeviceInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public SimpleDeviceInfo setNet(String net) {
        this.net = net;
        return this;
    }

    public SimpleDeviceInfo setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public SimpleDeviceInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    @Override
    public String toString() {
        return "SimpleDeviceInfo{"
                + "sdkVersion='" + sdkVersion + '\''
                + ", ip='" + ip + '\''
                + ", net='" + net + '\''
                + ", deviceCarrier='" + deviceCarrier + '\''
                + ", osType='" + osType + '\''
                + '}';
    }
}
