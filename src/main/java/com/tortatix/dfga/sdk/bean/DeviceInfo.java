/*
 * Holds one device's descriptive properties as a single object that is both stored as a row of the
 * "deviceinfo" table and serialized to JSON under short keys. Each field carries a column name for
 * the ORM and, when exposed, a JSON key, and the two often differ (deviceId is column "deviceId"
 * but key "did"), so DAO code that names columns must use the column strings. Setters return this
 * so calls can be chained. sdkVersion, deviceCarrier, ip, net and osType are inherited from
 * SimpleDeviceInfo, and toSimpleDeviceInfo copies exactly those five into a new parent object.
 * Many string fields start as the text "NULL" rather than Java null.
 */
package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.brimemex.j256.ormlite.field.DatabaseField;
import com.brimemex.j256.ormlite.table.DatabaseTable;
import com.wellevia.dfga.sdk.gson.ExcludeField;

/**
 * Device info.
 * 
 */
@DatabaseTable(tableName = "deviceinfo")
public final class DeviceInfo extends SimpleDeviceInfo {

    /**
     * Column name of the generated key; DeviceInfoDao sorts on it to find the newest row, so
     * changing this string changes that query too.
     */
    public static final String ID = "id";

    /**
     * 数据库表 id.
     */
    @ExcludeField
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;

    /**
     * Has no initializer, so it stays Java null until set, unlike the fields below that start as
     * "NULL".
     */
    @Expose
    @SerializedName("udid")
    @DatabaseField(columnName = "udid")
    private String uniqueDeviceId;

    /**
     * Starts as the four-letter text "NULL", so a row saved before a real value is set stores that
     * text, and DeviceInfoDao.updateById writes it back unchanged.
     */
    @Expose
    @SerializedName("did")
    @DatabaseField(columnName = "deviceId")
    private String deviceId = "NULL";

    @Expose
    @SerializedName("ndid")
    @DatabaseField(columnName = "ndid")
    private String newDeviceId;

    @Expose
    @SerializedName("adid")
    @DatabaseField(columnName = "adid")
    private String adId = "NULL";

    @Expose
    @SerializedName("afid")
    @DatabaseField(columnName = "afid")
    private String afid = "NULL";

    @Expose
    @SerializedName("anid")
    @DatabaseField(columnName = "androidId")
    private String androidId;

    @Expose
    @SerializedName("dtp")
    @DatabaseField(columnName = "deviceType")
    private String deviceType;

    @Expose
    @SerializedName("dmd")
    @DatabaseField(columnName = "deviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("dss")
    @DatabaseField(columnName = "deviceSys")
    private String deviceSys;

    @Expose
    @SerializedName("dnm")
    @DatabaseField(columnName = "deviceName")
    private String deviceName = "NULL";

    /**
     * Unlike the neighbouring fields, the default here is a fixed address-shaped string rather
     * than "NULL".
     */
    @Expose
    @SerializedName("mac")
    @DatabaseField(columnName = "mac")
    private String mac = "02:00:00:00:00:FF";

    @Expose
    @SerializedName("idfa")
    @DatabaseField(columnName = "idfa")
    private String idfa = "NULL";

    @Expose
    @SerializedName("vdid")
    @DatabaseField(columnName = "vendorId")
    private String vendorId = "NULL";

    @Expose
    @SerializedName("jb")
    @DatabaseField(columnName = "jb")
    private String jb = "NULL";

    @Expose
    @SerializedName("res")
    @DatabaseField(columnName = "resolution")
    private String resolution;

    @Expose
    @SerializedName("ssid")
    @DatabaseField(columnName = "ssid")
    private String ssid = "NULL";

    @Expose
    @SerializedName("bsid")
    @DatabaseField(columnName = "bssid")
    private String bssid = "NULL";

    @Expose
    @SerializedName("mmr")
    @DatabaseField(columnName = "memory")
    private String memory = "NULL";

    @Expose
    @SerializedName("disk")
    @DatabaseField(columnName = "disk")
    private String disk = "NULL";

    @Expose
    @SerializedName("dt")
    @DatabaseField(columnName = "device_time")
    private String deviceTime;

    @Expose
    @SerializedName("cty")
    @DatabaseField(columnName = "country")
    private String country = "NULL";

    @Expose
    @SerializedName("soc")
    @DatabaseField(columnName = "sim_operator_code")
    private String simOperatorCode = "NULL";

    @Expose
    @SerializedName("lag")
    @DatabaseField(columnName = "language")
    private String language = "NULL";

    @Expose
    @SerializedName("phn")
    @DatabaseField(columnName = "phone_number")
    private String phoneNumber = "NULL";

    @Expose
    @SerializedName("mbd")
    @DatabaseField(columnName = "main_board")
    private String mainBoard = "NULL";

    /**
     * Column and JSON key are both "adm"; DeviceInfoDao.updateById does not list this column, so
     * an update by id leaves the stored value as it was.
     */
    @Expose
    @SerializedName("adm")
    @DatabaseField(columnName = "adm")
    private String admonitor = "NULL";

    /**
     * Like admonitor, this "pn" column is not in the update list of DeviceInfoDao.updateById, so
     * it is only written when the row is first created.
     */
    @Expose
    @SerializedName("pn")
    @DatabaseField(columnName = "pn")
    private String packageName = "NULL";

    @DatabaseField(columnName = "ref0")
    private String reservedField0;

    @DatabaseField(columnName = "ref1")
    private String reservedField1;

    @DatabaseField(columnName = "ref2")
    private String reservedField2;

    @DatabaseField(columnName = "ref3")
    private String reservedField3;

    @DatabaseField(columnName = "ref4")
    private String reservedField4;

    @DatabaseField(columnName = "ref5")
    private String reservedField5;

    @DatabaseField(columnName = "ref6")
    private String reservedField6;

    @DatabaseField(columnName = "ref7")
    private String reservedField7;

    @DatabaseField(columnName = "ref8")
    private String reservedField8;

    @DatabaseField(columnName = "ref9")
    private String reservedField9;

    @DatabaseField(columnName = "ext")
    private String ext;

    /**
     * Returns 0 for an instance that has not been inserted yet.
     */
    public int getId() {
        return id;
    }

    /**
     * Overrides of the parent's accessors return DeviceInfo rather than SimpleDeviceInfo, so a
     * chain of setters keeps the subclass type and can continue with subclass-only setters.
     */
    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public DeviceInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public DeviceInfo setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
        return this;
    }

    public String getUniqueDeviceId() {
        return uniqueDeviceId;
    }

    public DeviceInfo setUniqueDeviceId(String uniqueDeviceId) {
        this.uniqueDeviceId = uniqueDeviceId;
        return this;
    }

    public String getAdId() {
        return adId;
    }

    public DeviceInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public String getAfid() {
        return afid;
    }

    public DeviceInfo setAfid(String afid) {
        this.afid = afid;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public DeviceInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public DeviceInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public DeviceInfo setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getDeviceSys() {
        return deviceSys;
    }

    public DeviceInfo setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    @Override
    public String getDeviceCarrier() {
        return deviceCarrier;
    }

    @Override
    public DeviceInfo setDeviceCarrier(String deviceCarrier) {
        this.deviceCarrier = deviceCarrier;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public DeviceInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getIdfa() {
        return idfa;
    }

    public DeviceInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public String getVendorId() {
        return vendorId;
    }

    public DeviceInfo setVendorId(String vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public DeviceInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    @Override
    public String getNet() {
        return net;
    }

    @Override
    public DeviceInfo setNet(String net) {
        this.net = net;
        return this;
    }

    @Override
    public String getOsType() {
        return osType;
    }

    @Override
    public DeviceInfo setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    /**
     * jb is exposed and stored, but it is not in the update list of DeviceInfoDao.updateById, so
     * only the first insert writes it.
     */
    public String getJb() {
        return jb;
    }

    /**
     * Returns void unlike every other setter here, so it ends a setter chain instead of continuing
     * it.
     */
    public void setJb(String jb) {
        this.jb = jb;
    }

    public String getResolution() {
        return resolution;
    }

    public DeviceInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public DeviceInfo setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getBssid() {
        return bssid;
    }

    public DeviceInfo setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public String getMemory() {
        return memory;
    }

    public DeviceInfo setMemory(String memory) {
        this.memory = memory;
        return this;
    }

    public String getDisk() {
        return disk;
    }

    public DeviceInfo setDisk(String disk) {
        this.disk = disk;
        return this;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public DeviceInfo setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public DeviceInfo setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getSimOperatorCode() {
        return simOperatorCode;
    }

    public DeviceInfo setSimOperatorCode(String simOperatorCode) {
        this.simOperatorCode = simOperatorCode;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public DeviceInfo setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public DeviceInfo setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getMainBoard() {
        return mainBoard;
    }

    public DeviceInfo setMainBoard(String mainBoard) {
        this.mainBoard = mainBoard;
        return this;
    }

    public String getAdmonitor() {
        return admonitor;
    }

    public DeviceInfo setAdmonitor(String admonitor) {
        this.admonitor = admonitor;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public DeviceInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Lists id and every exposed field, including the inherited ones, but not the ref0 to ref9 and
     * ext columns.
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
                '}';
    }

    /**
     * Builds a new parent object with only the five inherited values; the chain works because each
     * parent setter returns the object it was called on, and all device-specific fields are
     * dropped.
     */
    public SimpleDeviceInfo toSimpleDeviceInfo() {
        return new SimpleDeviceInfo().setDeviceCarrier(deviceCarrier)
                .setIp(ip)
                .setNet(net)
                .setOsType(osType)
                .setSdkVersion(sdkVersion);
    }
}
