/*
 * Holds one ping-check configuration record read from JSON. Each field is bound to the key named
 * in its @SerializedName and marked @Expose, so a parser that requires that annotation still fills
 * it. Only times, maxDelay, avgDelay and droppedOut have getters; the id, game and timestamp
 * fields are read only by toString.
 */
package com.tortatix.dfga.sdk.netcheck.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class GamePingCfgBean {
    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "gameId")
    private int gameId;
    @Expose
    @SerializedName(value = "times")
    private int times;
    @Expose
    @SerializedName(value = "maxDelay")
    private int maxDelay;
    @Expose
    @SerializedName(value = "avgDelay")
    private int avgDelay;
    @Expose
    @SerializedName(value = "amplitude")
    private int amplitude;
    @Expose
    @SerializedName(value = "droppedOut")
    private int droppedOut;
    @Expose
    @SerializedName(value = "createTime")
    private long createTime;
    @Expose
    @SerializedName(value = "updateTime")
    private long updateTime;

    public GamePingCfgBean() {
    }

    /**
     * Labels use an m-prefixed form such as mId, which differs from the JSON keys, so log text
     * cannot be matched to payload keys word for word.
     */
    @Override
    public String toString() {
        return "GamePingCfgBean{" +
                "mId=" + id +
                ", mGameId=" + gameId +
                ", mTimes=" + times +
                ", mMaxDelay=" + maxDelay +
                ", mAvgDelay=" + avgDelay +
                ", mAmplitude=" + amplitude +
                ", mDroppedOut=" + droppedOut +
                ", mCreateTime=" + createTime +
                ", mUpdateTime=" + updateTime +
                '}';
    }

    public int getTimes() {
        return times;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public int getAvgDelay() {
        return avgDelay;
    }

    public int getDroppedOut() {
        return droppedOut;
    }
}
