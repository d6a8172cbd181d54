package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Location message body (type 4).
 */
public class MXLocationMsg {
    @Expose
    @SerializedName("desc")
    private String desc;

    /**
     * Coordinates are kept as strings exactly as given. Nothing here parses them or checks their
     * range.
     */
    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    public MXLocationMsg() {
    }

    /**
     * The order is desc, longitude, latitude. Swapping the two coordinate strings still compiles
     * and goes unnoticed.
     */
    public MXLocationMsg(String desc, String longitude, String latitude) {
        this.desc = desc;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getDesc() {
        return desc;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
