/*
 * Pairs one device description with a list of events as the payload serialized under the keys
 * "device" and "events". The constructor and setters keep the references they are given rather
 * than copies, so later edits to the caller's list appear in the payload.
 */
package com.wellevia.dfga.sdk.bean;

import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadInfo implements IProguard {

    @Expose
    @SerializedName("device")
    private SimpleDeviceInfo deviceInfo;

    @Expose
    @SerializedName("events")
    private List<Event> eventList;

    public UploadInfo(SimpleDeviceInfo deviceInfo,
        List<Event> eventList) {
        this.deviceInfo = deviceInfo;
        this.eventList = eventList;
    }

    public SimpleDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // Takes a DeviceInfo, which the assignment requires to be a subtype of SimpleDeviceInfo;
        // getDeviceInfo returns it typed only as SimpleDeviceInfo.
        this.deviceInfo = deviceInfo;
    }

    public void setEventList(List<Event> eventList) {
        this.eventList = eventList;
    }

    @Override
    public String toString() {
        return "UploadInfo{"
                + "deviceInfo=" + deviceInfo
                + ", eventList=" + eventList
                + '}';
    }
}
