/*
 * Gson model holding a timestamp, user id and server id, with no setters, so values are fixed at
 * construction or by deserialization. Because every field carries @Expose, a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes all three fields under the names given in
 * @SerializedName.
 */
package com.brimemex.fatigue.cdkey.net.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class CdkeyCacheInfo {

    @SerializedName("timeStamp")
    @Expose
    private long timeStamp;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("serverId")
    @Expose
    private int serverId;

    /**
     * timeStamp is left at its default, so getTimeStamp returns 0 for objects built with this
     * constructor.
     */
    public CdkeyCacheInfo(String userId, int serverId) {
        this.userId = userId;
        this.serverId = serverId;
    }

    public CdkeyCacheInfo(long timeStamp, String userId, int serverId) {
        this.timeStamp = timeStamp;
        this.userId = userId;
        this.serverId = serverId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getServerId() {
        return serverId;
    }
}
