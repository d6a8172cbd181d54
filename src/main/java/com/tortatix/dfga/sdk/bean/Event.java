/*
 * Holds one recorded event as a flat record that serves two formats at once. ORMLite maps each
 * annotated field to a column of the event table. Gson writes the fields marked Expose under the
 * short keys given by SerializedName. Every field is a String apart from the generated int id, so
 * timestamps and numeric codes travel as text. Setters return the same instance, so a caller can
 * fill a record in one chained expression before storing or serializing it.
 */
package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.brimemex.j256.ormlite.field.DatabaseField;
import com.brimemex.j256.ormlite.table.DatabaseTable;
import com.wellevia.dfga.sdk.gson.ExcludeField;

/**
 * 事件
 */
@DatabaseTable(tableName = "event")
public final class Event {
    /**
     * Column name of the primary key, kept as a constant so query code can use the same name the
     * id field is mapped to.
     */
    public static final String ID = "id";

    /**
     * The database assigns this on insert (generatedId), so a new Event holds 0 until it is saved.
     * Unlike the fields below, it carries ExcludeField and no Expose.
     */
    @ExcludeField
    @DatabaseField(generatedId = true, columnName = ID)
    private int id;

    /**
     * JSON key and column name differ for most fields: appId is written as aid in JSON but stored
     * in column appId, so renaming either side affects only that format.
     */
    @Expose
    @SerializedName("aid")
    @DatabaseField(columnName = "appId")
    private String appId;

    /**
     * Starts as the literal text NULL rather than a Java null, so an event whose battery is never
     * set still carries a value in both the row and the JSON. Location, versionCode, oneAppId,
     * writeEvent, platform and mediaId follow the same default.
     */
    @Expose
    @SerializedName("batt")
    @DatabaseField(columnName = "battery")
    private String battery = "NULL";

    @Expose
    @SerializedName("chn")
    @DatabaseField(columnName = "channel")
    private String channel;

    @Expose
    @SerializedName("hint")
    @DatabaseField(columnName = "hint")
    private String hint;

    /**
     * The task classes compare this key with NetCorrect to choose between storing only and
     * uploading.
     */
    @Expose
    @SerializedName("k")
    @DatabaseField(columnName = "eventKey")
    private String eventKey;

    @Expose
    @SerializedName("loc")
    @DatabaseField(columnName = "location")
    private String location = "NULL";

    @Expose
    @SerializedName("netw")
    @DatabaseField(columnName = "netw")
    private String netw;

    @Expose
    @SerializedName("snid")
    @DatabaseField(columnName = "sessionId")
    private String sessionId;

    @Expose
    @SerializedName("tid")
    @DatabaseField(columnName = "taskId")
    private String taskId;

    @Expose
    @SerializedName("tvn")
    @DatabaseField(columnName = "taskVersion")
    private String taskVersion;

    @Expose
    @SerializedName("ts")
    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    @Expose
    @SerializedName("to")
    @DatabaseField(columnName = "token")
    private String token;

    /**
     * Defaults to the text 1, the same value ExtrasTask returns from getEventType.
     */
    @Expose
    @SerializedName("typ")
    @DatabaseField(columnName = "type")
    private String type = "1";

    @Expose
    @SerializedName("vc")
    @DatabaseField(columnName = "versionCode")
    private String versionCode = "NULL";

    @Expose
    @SerializedName("oaid")
    @DatabaseField(columnName = "oneappid")
    private String oneAppId = "NULL";

    @Expose
    @SerializedName("we")
    @DatabaseField(columnName = "writeEvent")
    private String writeEvent = "NULL";

    @Expose
    @SerializedName("plat")
    @DatabaseField(columnName = "platform")
    private String platform = "NULL";

    @Expose
    @SerializedName("med")
    @DatabaseField(columnName = "mediaId")
    private String mediaId = "NULL";

    /**
     * ext and the ten reserved fields ref0 to ref9 are mapped to database columns but carry no
     * Expose or SerializedName and have no accessors in this class.
     */
    @DatabaseField(columnName = "ext")
    private String ext;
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

    public int getId() {
        return id;
    }

    /**
     * Overwrites the generated key, which ORMLite uses to match this instance to its row.
     */
    public Event setId(int id) {
        this.id = id;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Each setter stores the value as given, null included, and returns this so calls can be
     * chained, e.g. new Event().setAppId(a).setEventKey(k).
     */
    public Event setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getBattery() {
        return battery;
    }

    public Event setBattery(String battery) {
        this.battery = battery;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public Event setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public Event setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getEventKey() {
        return eventKey;
    }

    public Event setEventKey(String eventKey) {
        this.eventKey = eventKey;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public Event setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getNetw() {
        return netw;
    }

    public Event setNetw(String netw) {
        this.netw = netw;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Event setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public Event setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getTaskVersion() {
        return taskVersion;
    }

    public Event setTaskVersion(String taskVersion) {
        this.taskVersion = taskVersion;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Event setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Event setToken(String token) {
        this.token = token;
        return this;
    }

    public String getType() {
        return type;
    }

    public Event setType(String type) {
        this.type = type;
        return this;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public Event setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getOneAppId() {
        return oneAppId;
    }

    public Event setOneAppId(String oneAppId) {
        this.oneAppId = oneAppId;
        return this;
    }

    public String getWriteEvent() {
        return writeEvent;
    }

    public Event setWriteEvent(String writeEvent) {
        this.writeEvent = writeEvent;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public Event setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getMediaId() {
        return mediaId;
    }

    public Event setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    /**
     * Prints id through type. versionCode, oneAppId, writeEvent, platform, mediaId, ext and the
     * reserved fields are left out of the text.
     */
    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", appId='" + appId + '\'' +
                ", battery='" + battery + '\'' +
                ", channel='" + channel + '\'' +
                ", hint='" + hint + '\'' +
                ", eventKey='" + eventKey + '\'' +
                ", location='" + location + '\'' +
                ", netw='" + netw + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskVersion='" + taskVersion + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
