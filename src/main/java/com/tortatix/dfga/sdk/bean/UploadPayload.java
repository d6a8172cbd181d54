package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of an event upload: one device block and the events.
 */
public class UploadPayload {

    @Expose
    @SerializedName("device")
    private SimpleDeviceInfo deviceInfo;

    @Expose
    @SerializedName("events")
    private List<Event> eventList;

    /**
     * The list is kept as given, so events added before serialization are sent too.
     */
    public UploadPayload(SimpleDeviceInfo deviceInfo, List<Event> eventList) {
        this.deviceInfo = deviceInfo;
        this.eventList = eventList;
    }
}
