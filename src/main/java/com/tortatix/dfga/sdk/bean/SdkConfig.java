/*
 * Holds SDK settings exchanged as JSON: application and task ids plus a piece size and a send
 * interval, under the keys aid, tid, piecesize and sendinterval.
 */
package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class SdkConfig {
    /**
     * appId and taskId have setters but no getters in this class, while pieceSize and interval
     * have both.
     */
    @Expose
    @SerializedName("aid")
    private String appId;
    @Expose
    @SerializedName("tid")
    private int taskId;
    @Expose
    @SerializedName("piecesize")
    private int pieceSize;
    /**
     * When the JSON lacks sendinterval or piecesize, Gson leaves the primitive at its default of
     * 0.
     */
    @Expose
    @SerializedName("sendinterval")
    private int interval;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPieceSize() {
        return pieceSize;
    }

    public void setPieceSize(int pieceSize) {
        this.pieceSize = pieceSize;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "Config{" +
                "tid=" + taskId +
                ", aid='" + appId + '\'' +
                ", pieceSize=" + pieceSize +
                ", interval=" + interval +
                '}';
    }
}
