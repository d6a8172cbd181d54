/*
 * Describes a device signed in to the account. The OS code, type, name, id and update time come
 * from JSON, and the object can cross Android component boundaries as a Parcelable. The
 * constructor is protected and is called through CREATOR when unparcelling. The offline and
 * selected flags are set by callers and are held only in memory.
 */
package com.evdavan.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class OnlineDevice implements Parcelable, Proguard {

    /**
     * These are the possible osType codes. They are not contiguous (1, 2, 4, 18), so compare
     * osType for equality with these constants rather than testing a range.
     */
    public static final int OS_TYPE_IOS = 1;
    public static final int OS_TYPE_ANDROID = 2;
    public static final int OS_TYPE_PC = 4;
    public static final int OS_TYPE_HARMONY = 18;

    @SerializedName("osType")
    @Expose
    private int osType;

    @SerializedName("deviceType")
    @Expose
    private String deviceType;

    @SerializedName("deviceName")
    @Expose
    private String deviceName;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("updateTime")
    @Expose
    private long updateTime;
    /**
     * Not mapped from JSON and not written to the parcel, so a device rebuilt through CREATOR
     * always comes back with offline false. The same holds for isSelected below.
     */
    private boolean Offline;

    private boolean isSelected;


    public static final Parcelable.Creator<OnlineDevice> CREATOR = new Parcelable.Creator<OnlineDevice>() {

        @Override
        public OnlineDevice createFromParcel(Parcel parcel) {
            return new OnlineDevice(parcel);
        }

        @Override
        public OnlineDevice[] newArray(int size) {
            return new OnlineDevice[size];
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: one int, three strings, then
     * one long. Reordering either side shifts every later read and corrupts the copy.
     */
    protected OnlineDevice(Parcel parcel) {
        osType = parcel.readInt();
        deviceType = parcel.readString();
        deviceName = parcel.readString();
        deviceId = parcel.readString();
        updateTime = parcel.readLong();
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isOffline() {
        return Offline;
    }

    public void setOffline(boolean offline) {
        Offline = offline;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * flags is not used; only the five JSON-mapped fields are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(osType);
        parcel.writeString(deviceType);
        parcel.writeString(deviceName);
        parcel.writeString(deviceId);
        parcel.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
