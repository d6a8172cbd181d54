package com.wellevia.chat.message;

/**
 * Location message body (type 4): description, longitude, latitude.
 */
public class ChatLocationMsg {
    private String desc;

    /**
     * Coordinates are kept as strings, exactly as given; nothing here parses or range-checks them,
     * and with no setters they are fixed at construction.
     */
    private String longitude;

    private String latitude;

    public ChatLocationMsg(String desc, String longitude, String latitude) {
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
