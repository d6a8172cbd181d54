/*
 * Holds one tracked event both as a row of the ORMLite table "event" and as a Gson object whose
 * exposed fields are written under short keys such as "k" and "ts". Callers build it through
 * chained setters that return this, and read it back through getters, some of which replace empty
 * values: taskId becomes "NULL", sourceType becomes "1" and priority collapses to 1, 2 or 3.
 * makeKeyByEvent, equals and hashCode read taskId through that substituting getter, so null, empty
 * and literal "NULL" task ids behave alike there. Several logical fields live in generic ref0 to
 * ref9 columns named by the constants declared after the fields.
 */
package com.wellevia.dfga.sdk.bean;

import android.text.TextUtils;

import com.wellevia.dfga.sdk.gson.ExcludeField;
import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;
import com.wellevia.j256.ormlite.field.DatabaseField;
import com.wellevia.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

/**
 * 事件实体类
 */
@DatabaseTable(tableName = "event")
public final class Event implements IProguard {

    /**
     * Assigned by the database on insert because generatedId is set; it stays 0 on an unsaved
     * event, and since equals and hashCode include it, an unsaved copy only equals its stored row
     * if the stored id is also 0.
     */
    @ExcludeField
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;

    @Expose
    @SerializedName("aid")
    @DatabaseField(columnName = "appId")
    private String appId;

    /**
     * The text "NULL" is the placeholder for an unknown value here and in the other fields
     * initialised the same way, so such fields are serialized and stored as that text rather than
     * as a missing value unless a setter overwrites them.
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
    @SerializedName("tvn")
    @DatabaseField(columnName = "taskVersion")
    private String taskVersion;

    @Expose
    @SerializedName("tid")
    @DatabaseField(columnName = "taskId")
    private String taskId;

    @Expose
    @SerializedName("ts")
    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    @Expose
    @SerializedName("to")
    @DatabaseField(columnName = "token")
    private String token;

    /**
     * Defaults to "1"; makeKeyByEvent treats only "2" specially, so the default falls into the
     * eventKey branch.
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
     * Stored as text in column ref0 through setPriority, which writes the decimal form of an int;
     * getPriority reads it back as 1, 2 or 3.
     */
    @ExcludeField
    @DatabaseField(columnName = PRIORITY)
    private String priority;

    @ExcludeField
    @DatabaseField(columnName = EVENT_URL)
    private String eventUrl;

    /**
     * Starts as "1", the same value getSourceType returns when the field is later set to null or
     * empty.
     */
    @ExcludeField
    @DatabaseField(columnName = SOURCE_TYPE)
    private String sourceType = String.valueOf(1);

    /**
     * Has a serialized name yet carries ExcludeField instead of Expose, like eid below; it is
     * still stored in column ref3.
     */
    @ExcludeField
    @SerializedName("cid")
    @DatabaseField(columnName = CID)
    private String cid;

    @ExcludeField
    @SerializedName("eid")
    @DatabaseField(columnName = EID)
    private String eid;

    /**
     * Columns ref6 to ref9 and ext have no accessors here; they take part only in equals and
     * hashCode, and ext also in toString.
     */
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
     * Unlike the other ref-column fields, scene carries Expose while being stored in ref5.
     */
    @Expose
    @SerializedName("scene")
    @DatabaseField(columnName = SCENE)
    private String scene;

    /**
     * Column names used by the DatabaseField annotations above; PRIORITY to SCENE map onto the
     * generic columns ref0 to ref5.
     */
    public static final String ID = "id";
    public static final String PRIORITY = "ref0";
    public static final String EVENT_URL = "ref1";
    public static final String SOURCE_TYPE = "ref2";
    public static final String CID = "ref3";
    public static final String EID = "ref4";
    public static final String SCENE = "ref5";

    public Event() {
    }

    public String getAppId() {
        return appId;
    }

    public String getBattery() {
        return battery;
    }

    public String getChannel() {
        return channel;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getNetw() {
        return netw;
    }

    public String getOneAppId() {
        return oneAppId;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Unset or empty stays at 2, as does any text other than "1" or "3": null, "", "2" and "7" all
     * give 2, while "3" gives 3.
     */
    public int getPriority() {
        int priorityValue = 2;
        if (!TextUtils.isEmpty(priority)) {
            switch (priority) {
                case "1":
                    priorityValue = 1;
                    break;
                case "3":
                    priorityValue = 3;
                    break;
                case "2":
                default:
                    break;
            }
        }
        return priorityValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceType() {
        // Null and empty both read as "1", matching the field's initial value.
        if (TextUtils.isEmpty(sourceType)) {
            return String.valueOf(1);
        }
        return sourceType;
    }

    public String getTaskId() {
        // Empty or null reads as the text "NULL", so a key built from it ends in "NULL" rather
        // than in "null" or nothing.
        return TextUtils.isEmpty(taskId) ? "NULL" : taskId;
    }

    public String getTaskVersion() {
        return taskVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getWriteEvent() {
        return writeEvent;
    }

    /**
     * 类型为 "2" 的事件用 eventUrl 加 taskId 作为 Key，其余类型用 eventKey 加 taskId。
     */
    public String makeKeyByEvent() {
        String key;
        // Switching on getType() needs a non-null type, since a String switch on null throws
        // NullPointerException; the field starts as "1". Example: type "1", eventKey "click",
        // taskId "" gives "clickNULL"; a null eventKey gives "nullNULL" through string
        // concatenation.
        switch (getType()) {
            case "2": {
                key = getEventUrl() + getTaskId();
                break;
            }
            default: {
                key = getEventKey() + getTaskId();
                break;
            }
        }
        return key;
    }

    public Event setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public Event setBattery(String battery) {
        this.battery = battery;
        return this;
    }

    public Event setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Event setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public Event setEid(String eid) {
        this.eid = eid;
        return this;
    }

    public Event setEventKey(String eventKey) {
        this.eventKey = eventKey;
        return this;
    }

    public Event setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
        return this;
    }

    public Event setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public Event setId(int id) {
        this.id = id;
        return this;
    }

    public Event setLocation(String location) {
        this.location = location;
        return this;
    }

    public Event setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public Event setNetw(String netw) {
        this.netw = netw;
        return this;
    }

    public Event setOneAppId(String oneAppId) {
        this.oneAppId = oneAppId;
        return this;
    }

    public Event setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public Event setPriority(int priorityValue) {
        // Accepts any int, but getPriority maps every value other than 1 and 3 to 2; equals still
        // compares the stored text, so priority 5 and priority 2 differ there.
        this.priority = String.valueOf(priorityValue);
        return this;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot be chained.
     */
    public void setScene(String scene) {
        this.scene = scene;
    }

    public Event setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public Event setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public Event setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public Event setTaskVersion(String taskVersion) {
        this.taskVersion = taskVersion;
        return this;
    }

    public Event setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Event setToken(String token) {
        this.token = token;
        return this;
    }

    public Event setType(String type) {
        this.type = type;
        return this;
    }

    public Event setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public Event setWriteEvent(String writeEvent) {
        this.writeEvent = writeEvent;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, reading taskId through getTaskId so null and
        // empty task ids hash alike, which keeps hashCode consistent with equals.
        return Objects.hash(getId(), getAppId(), getBattery(), getChannel(), getHint(), getEventKey(), getLocation(),
                getNetw(), getSessionId(), getTaskId(), getTaskVersion(), getTimestamp(), getToken(), getType(),
                getVersionCode(), getOneAppId(), getWriteEvent(), getPlatform(), getMediaId(), priority, eventUrl,
                sourceType, cid, eid, scene, reservedField6, reservedField7, reservedField8, reservedField9, ext);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Event)) {
            return false;
        }
        Event event = (Event) o;
        // Compares id and every field; priority is compared as raw text, so an unset priority and
        // "2" are unequal even though getPriority returns 2 for both, while taskId goes through
        // getTaskId, so null, "" and "NULL" match.
        return getId() == event.getId()
                && Objects.equals(getAppId(), event.getAppId())
                && Objects.equals(getBattery(), event.getBattery())
                && Objects.equals(getChannel(), event.getChannel())
                && Objects.equals(getHint(), event.getHint())
                && Objects.equals(getEventKey(), event.getEventKey())
                && Objects.equals(getLocation(), event.getLocation())
                && Objects.equals(getNetw(), event.getNetw())
                && Objects.equals(getSessionId(), event.getSessionId())
                && Objects.equals(getTaskId(), event.getTaskId())
                && Objects.equals(getTaskVersion(), event.getTaskVersion())
                && Objects.equals(getTimestamp(), event.getTimestamp())
                && Objects.equals(getToken(), event.getToken())
                && Objects.equals(getType(), event.getType())
                && Objects.equals(getVersionCode(), event.getVersionCode())
                && Objects.equals(getOneAppId(), event.getOneAppId())
                && Objects.equals(getWriteEvent(), event.getWriteEvent())
                && Objects.equals(getPlatform(), event.getPlatform())
                && Objects.equals(getMediaId(), event.getMediaId())
                && Objects.equals(priority, event.priority)
                && Objects.equals(eventUrl, event.eventUrl)
                && Objects.equals(sourceType, event.sourceType)
                && Objects.equals(cid, event.cid)
                && Objects.equals(eid, event.eid)
                && Objects.equals(scene, event.scene)
                && Objects.equals(reservedField6, event.reservedField6)
                && Objects.equals(reservedField7, event.reservedField7)
                && Objects.equals(reservedField8, event.reservedField8)
                && Objects.equals(reservedField9, event.reservedField9)
                && Objects.equals(ext, event.ext);
    }

    @Override
    public String toString() {
        // Prints raw field values, so an empty taskId shows as empty rather than "NULL"; eventUrl
        // and the ref6 to ref9 fields are left out.
        return "Event{"
                + "id=" + id
                + ", appId='" + appId + '\''
                + ", battery='" + battery + '\''
                + ", channel='" + channel + '\''
                + ", hint='" + hint + '\''
                + ", eventKey='" + eventKey + '\''
                + ", location='" + location + '\''
                + ", netw='" + netw + '\''
                + ", sessionId='" + sessionId + '\''
                + ", taskId='" + taskId + '\''
                + ", taskVersion='" + taskVersion + '\''
                + ", timestamp='" + timestamp + '\''
                + ", token='" + token + '\''
                + ", type='" + type + '\''
                + ", versionCode='" + versionCode + '\''
                + ", oneAppId='" + oneAppId + '\''
                + ", writeEvent='" + writeEvent + '\''
                + ", platform='" + platform + '\''
                + ", mediaId='" + mediaId + '\''
                + ", priority='" + priority + '\''
                + ", sourceType='" + sourceType + '\''
                + ", cid='" + cid + '\''
                + ", eid='" + eid + '\''
                + ", ext='" + ext + '\''
                + ", scene='" + scene + '\''
                + '}';
    }
}
