/*
 * ORMLite entity and Gson payload describing one device: each collected attribute maps to a short
 * JSON key through @SerializedName and to a table column through @DatabaseField. The generated id,
 * the ref5 to ref9 columns and ext carry the custom @ExcludeField marker and no @Expose, so a Gson
 * instance filtering on @Expose leaves them out. Five inherited values from SimpleDeviceInfo
 * (carrier, ip, net, osType, sdkVersion) get overridden accessors so their setters return
 * DeviceInfo and chain with the rest. toSimpleDeviceInfo copies just those five into a smaller
 * object. Many strings start as the literal text "NULL" rather than Java null, so unset values are
 * persisted and serialized as that text.
 */
package com.wellevia.dfga.sdk.bean;

import com.wellevia.dfga.sdk.gson.ExcludeField;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;
import com.wellevia.j256.ormlite.field.DatabaseField;
import com.wellevia.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = "deviceinfo")
public final class DeviceInfo extends SimpleDeviceInfo {

    public static final String ID = "id";
    @Expose
    @SerializedName("udid")
    @DatabaseField(columnName = "udid")
    private String uniqueDeviceId;

    @Expose
    @SerializedName("ndid")
    @DatabaseField(columnName = "ndid")
    private String newDeviceId;

    /**
     * The "NULL" default is ordinary text. An untouched object stores and sends "NULL", and
     * Objects.equals treats it as different from a real null set through setAdId(null).
     */
    @Expose
    @SerializedName("adid")
    @DatabaseField(columnName = "adid")
    private String adId = "NULL";

    @Expose
    @SerializedName("afid")
    @DatabaseField(columnName = "afid")
    private String afid = "NULL";

    /**
     * androidId, deviceModel, deviceSys, deviceTime, deviceType and resolution have no initialiser
     * and start as Java null, unlike their "NULL"-initialised neighbours.
     */
    @Expose
    @SerializedName("anid")
    @DatabaseField(columnName = "androidId")
    private String androidId;

    @Expose
    @SerializedName("bsid")
    @DatabaseField(columnName = "bssid")
    private String bssid = "NULL";

    @Expose
    @SerializedName("cty")
    @DatabaseField(columnName = "country")
    private String country = "NULL";

    @Expose
    @SerializedName("did")
    @DatabaseField(columnName = "deviceId")
    private String deviceId = "NULL";

    @Expose
    @SerializedName("dmd")
    @DatabaseField(columnName = "deviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("dnm")
    @DatabaseField(columnName = "deviceName")
    private String deviceName = "NULL";

    @Expose
    @SerializedName("dss")
    @DatabaseField(columnName = "deviceSys")
    private String deviceSys;

    /**
     * The device time is kept as a String, so no parsing or time-zone handling happens in this
     * class.
     */
    @Expose
    @SerializedName("dt")
    @DatabaseField(columnName = "device_time")
    private String deviceTime;

    @Expose
    @SerializedName("dtp")
    @DatabaseField(columnName = "deviceType")
    private String deviceType;

    @Expose
    @SerializedName("disk")
    @DatabaseField(columnName = "disk")
    private String disk = "NULL";

    @Expose
    @SerializedName("idfa")
    @DatabaseField(columnName = "idfa")
    private String idfa = "NULL";

    @Expose
    @SerializedName("lag")
    @DatabaseField(columnName = "language")
    private String language = "NULL";

    @Expose
    @SerializedName("mac")
    @DatabaseField(columnName = "mac")
    private String mac = "NULL";

    @Expose
    @SerializedName("mbd")
    @DatabaseField(columnName = "main_board")
    private String mainBoard = "NULL";

    @Expose
    @SerializedName("mmr")
    @DatabaseField(columnName = "memory")
    private String memory = "NULL";

    @Expose
    @SerializedName("phn")
    @DatabaseField(columnName = "phone_number")
    private String phoneNumber = "NULL";

    @Expose
    @SerializedName("res")
    @DatabaseField(columnName = "resolution")
    private String resolution;

    @Expose
    @SerializedName("soc")
    @DatabaseField(columnName = "sim_operator_code")
    private String simOperatorCode = "NULL";

    @Expose
    @SerializedName("ssid")
    @DatabaseField(columnName = "ssid")
    private String ssid = "NULL";

    @Expose
    @SerializedName("vdid")
    @DatabaseField(columnName = "vendorId")
    private String vendorId = "NULL";

    @Expose
    @SerializedName("jb")
    @DatabaseField(columnName = "jb")
    private String jb = "NULL";

    @Expose
    @SerializedName("adm")
    @DatabaseField(columnName = "adm")
    private String admonitor = "NULL";

    @Expose
    @SerializedName("pn")
    @DatabaseField(columnName = "pn")
    private String packageName = "NULL";

    /**
     * generatedId makes ORMLite assign the value on insert, so a new object holds 0 until it is
     * created in the table. Because equals and hashCode include id, the same data before and after
     * insert compares unequal.
     */
    @ExcludeField
    @DatabaseField(columnName = DeviceInfo.ID, generatedId = true)
    private int id;

    /**
     * From here the JSON key and the column name diverge: cpu is stored in column ref0, and gpu,
     * imei, emn and cpuc go to ref1 through ref4.
     */
    @Expose
    @SerializedName("cpu")
    @DatabaseField(columnName = "ref0")
    private String cpuInfo;

    @Expose
    @SerializedName("gpu")
    @DatabaseField(columnName = "ref1")
    private String gpuInfo;

    @Expose
    @SerializedName("imei")
    @DatabaseField(columnName = "ref2")
    private String imei;

    @Expose
    @SerializedName("emn")
    @DatabaseField(columnName = "ref3")
    private String emulatorIndex;

    @Expose
    @SerializedName("cpuc")
    @DatabaseField(columnName = "ref4")
    private String cpuCount;

    /**
     * These reserved columns have no getters or setters. reservedField6 to 9 and ext take part in
     * equals and hashCode, while reservedField5 is left out of both.
     */
    @ExcludeField
    @DatabaseField(columnName = "ref5")
    private String reservedField5;
    @ExcludeField
    @DatabaseField(columnName = "ref6")
    private String reservedField6;
    @ExcludeField
    @DatabaseField(columnName = "ref7")
    private String reservedField7;
    @ExcludeField
    @DatabaseField(columnName = "ref8")
    private String reservedField8;
    @ExcludeField
    @DatabaseField(columnName = "ref9")
    private String reservedField9;
    @ExcludeField
    @DatabaseField(columnName = "ext")
    private String ext;

    /**
     * ORMLite creates row objects through a no-argument constructor. The field initialisers run
     * here, so every instance starts with the "NULL" defaults.
     */
    public DeviceInfo() {
    }


    /**
     * Compares id plus the device-specific fields through their getters. The five inherited fields
     * (carrier, ip, net, osType, sdkVersion) are not compared, so two objects differing only in ip
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so no separate null check is needed. The class is final,
        // so instanceof and a getClass test give the same answer.
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo that = (DeviceInfo) o;
        // The primitive id comparison comes first and && short-circuits, so rows with different
        // ids are rejected before any string comparison.
        return getId() == that.getId() &&
                Objects.equals(getAdId(), that.getAdId()) &&
                Objects.equals(getAfid(), that.getAfid()) &&
                Objects.equals(getAndroidId(), that.getAndroidId()) &&
                Objects.equals(getBssid(), that.getBssid()) &&
                Objects.equals(getCountry(), that.getCountry()) &&
                Objects.equals(getDeviceId(), that.getDeviceId()) &&
                Objects.equals(getDeviceModel(), that.getDeviceModel()) &&
                Objects.equals(getDeviceName(), that.getDeviceName()) &&
                Objects.equals(getDeviceSys(), that.getDeviceSys()) &&
                Objects.equals(getDeviceTime(), that.getDeviceTime()) &&
                Objects.equals(getDeviceType(), that.getDeviceType()) &&
                Objects.equals(getDisk(), that.getDisk()) &&
                Objects.equals(getIdfa(), that.getIdfa()) &&
                Objects.equals(getLanguage(), that.getLanguage()) &&
                Objects.equals(getMac(), that.getMac()) &&
                Objects.equals(getMainBoard(), that.getMainBoard()) &&
                Objects.equals(getMemory(), that.getMemory()) &&
                Objects.equals(getNewDeviceId(), that.getNewDeviceId()) &&
                Objects.equals(getPhoneNumber(), that.getPhoneNumber()) &&
                Objects.equals(getResolution(), that.getResolution()) &&
                Objects.equals(getSimOperatorCode(), that.getSimOperatorCode()) &&
                Objects.equals(getSsid(), that.getSsid()) &&
                Objects.equals(getUniqueDeviceId(), that.getUniqueDeviceId()) &&
                Objects.equals(getVendorId(), that.getVendorId()) &&
                Objects.equals(getJb(), that.getJb()) &&
                Objects.equals(getAdmonitor(), that.getAdmonitor()) &&
                Objects.equals(getPackageName(), that.getPackageName()) &&
                Objects.equals(getCpuInfo(), that.getCpuInfo()) &&
                Objects.equals(getGpuInfo(), that.getGpuInfo()) &&
                Objects.equals(getImei(), that.getImei()) &&
                Objects.equals(getEmulatorIndex(), that.getEmulatorIndex()) &&
                Objects.equals(getCpuCount(), that.getCpuCount()) &&
                Objects.equals(reservedField6, that.reservedField6) &&
                Objects.equals(reservedField7, that.reservedField7) &&
                Objects.equals(reservedField8, that.reservedField8) &&
                Objects.equals(reservedField9, that.reservedField9) &&
                Objects.equals(ext, that.ext);
    }

    public String getAdId() {
        return adId;
    }

    public String getAdmonitor() {
        return admonitor;
    }

    public String getAfid() {
        return afid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getBssid() {
        return bssid;
    }

    public String getCountry() {
        return country;
    }

    public String getCpuCount() {
        return cpuCount;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    /**
     * The overridden getters return fields declared in SimpleDeviceInfo, which this subclass can
     * read directly.
     */
    @Override
    public String getDeviceCarrier() {
        return deviceCarrier;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSys() {
        return deviceSys;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisk() {
        return disk;
    }

    public String getEmulatorIndex() {
        return emulatorIndex;
    }

    public String getGpuInfo() {
        return gpuInfo;
    }

    /**
     * Returns 0 for an object not yet inserted, because the database assigns the value.
     */
    public int getId() {
        return id;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    @Override
    public String getIp() {
        return ip;
    }

    public String getJb() {
        return jb;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getMainBoard() {
        return mainBoard;
    }

    public String getMemory() {
        return memory;
    }

    @Override
    public String getNet() {
        return net;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    @Override
    public String getOsType() {
        return osType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getResolution() {
        return resolution;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSimOperatorCode() {
        return simOperatorCode;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUniqueDeviceId() {
        return uniqueDeviceId;
    }

    public String getVendorId() {
        return vendorId;
    }

    /**
     * Hashes the same fields equals compares, except cpuCount. Leaving out a compared field still
     * keeps the contract, since equal objects get equal hashes. Objects.hash boxes id and accepts
     * null elements.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getAdId(), getAfid(), getAndroidId(), getBssid(), getCountry(), getDeviceId(), getDeviceModel(), getDeviceName(), getDeviceSys(), getDeviceTime(), getDeviceType(), getDisk(), getIdfa(), getLanguage(), getMac(), getMainBoard(), getMemory(), getNewDeviceId(), getPhoneNumber(), getResolution(), getSimOperatorCode(), getSsid(), getUniqueDeviceId(), getVendorId(), getJb(), getAdmonitor(), getPackageName(), getCpuInfo(), getGpuInfo(), getImei(), getEmulatorIndex(), reservedField6, reservedField7, reservedField8, reservedField9, ext);
    }

    public DeviceInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public DeviceInfo setAdmonitor(String admonitor) {
        this.admonitor = admonitor;
        return this;
    }

    public DeviceInfo setAfid(String afid) {
        this.afid = afid;
        return this;
    }

    public DeviceInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceInfo setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public DeviceInfo setCountry(String country) {
        this.country = country;
        return this;
    }

    public DeviceInfo setCpuCount(String cpuCount) {
        this.cpuCount = cpuCount;
        return this;
    }

    public DeviceInfo setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
        return this;
    }

    public DeviceInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DeviceInfo setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public DeviceInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DeviceInfo setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
        return this;
    }

    public DeviceInfo setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
        return this;
    }

    public DeviceInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceInfo setDisk(String disk) {
        this.disk = disk;
        return this;
    }

    public DeviceInfo setEmulatorIndex(String emulatorIndex) {
        this.emulatorIndex = emulatorIndex;
        return this;
    }

    public DeviceInfo setGpuInfo(String gpuInfo) {
        this.gpuInfo = gpuInfo;
        return this;
    }

    public DeviceInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public DeviceInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot sit in a setter chain.
     */
    public void setJb(String jb) {
        this.jb = jb;
    }

    public DeviceInfo setLanguage(String language) {
        this.language = language;
        return this;
    }

    public DeviceInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public DeviceInfo setMainBoard(String mainBoard) {
        this.mainBoard = mainBoard;
        return this;
    }

    public DeviceInfo setMemory(String memory) {
        this.memory = memory;
        return this;
    }

    public DeviceInfo setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
        return this;
    }

    public DeviceInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DeviceInfo setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public DeviceInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public DeviceInfo setSimOperatorCode(String simOperatorCode) {
        this.simOperatorCode = simOperatorCode;
        return this;
    }

    public DeviceInfo setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public DeviceInfo setUniqueDeviceId(String uniqueDeviceId) {
        this.uniqueDeviceId = uniqueDeviceId;
        return this;
    }

    public DeviceInfo setVendorId(String vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    /**
     * Builds a new base-class instance holding only carrier, ip, net, osType and sdkVersion. None
     * of the device identifiers or hardware fields are carried over, and later changes to this
     * object do not affect the copy.
     */
    public SimpleDeviceInfo toSimpleDeviceInfo() {

        return new SimpleDeviceInfo()
                .setDeviceCarrier(this.deviceCarrier)
                .setIp(this.ip)
                .setNet(this.net)
                .setOsType(this.osType)
                .setSdkVersion(this.sdkVersion);
    }

    /**
     * Prints id, the inherited values and every exposed field. The unique device id is labelled
     * with its JSON key "udid", while the other labels use field names. The reserved fields and
     * ext are not printed.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "id=" + id +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", udid='" + uniqueDeviceId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", newDeviceId='" + newDeviceId + '\'' +
                ", adId='" + adId + '\'' +
                ", afid='" + afid + '\'' +
                ", androidId='" + androidId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceSys='" + deviceSys + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceCarrier='" + deviceCarrier + '\'' +
                ", mac='" + mac + '\'' +
                ", idfa='" + idfa + '\'' +
                ", vendorId='" + vendorId + '\'' +
                ", jb='" + jb + '\'' +
                ", ip='" + ip + '\'' +
                ", net='" + net + '\'' +
                ", osType='" + osType + '\'' +
                ", resolution='" + resolution + '\'' +
                ", ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", memory='" + memory + '\'' +
                ", disk='" + disk + '\'' +
                ", mainBoard='" + mainBoard + '\'' +
                ", deviceTime='" + deviceTime + '\'' +
                ", country='" + country + '\'' +
                ", simOperatorCode='" + simOperatorCode + '\'' +
                ", language='" + language + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", admonitor='" + admonitor + '\'' +
                ", packageName='" + packageName + '\'' +
                ", cpuInfo='" + cpuInfo + '\'' +
                ", cpuCount='" + cpuCount + '\'' +
                ", gpuInfo='" + gpuInfo + '\'' +
                ", imei='" + imei + '\'' +
                ", emulatorIndex='" + emulatorIndex + '\'' +
                '}';
    }

    /**
     * Covariant overrides of the base setters: they write the inherited field and return
     * DeviceInfo, so a chain such as setIp(...).setMac(...) keeps access to the device-specific
     * setters.
     */
    @Override
    public DeviceInfo setDeviceCarrier(String deviceCarrier) {
        this.deviceCarrier = deviceCarrier;
        return this;
    }

    @Override
    public DeviceInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    @Override
    public DeviceInfo setNet(String net) {
        this.net = net;
        return this;
    }

    @Override
    public DeviceInfo setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    @Override
    public DeviceInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

}
