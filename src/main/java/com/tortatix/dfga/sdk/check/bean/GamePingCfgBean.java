/*
 * Holds ping settings that Gson fills from the JSON keys times, maxDelay, avgDelay, droppedOut and
 * others. When Gson is built to require the Expose annotation, only these annotated fields take
 * part. Every field starts at zero, so a key missing from the JSON reads back as 0.
 */
package com.tortatix.dfga.sdk.check.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * <p>该类中保存了ping操作相关的信息</p>
 */

public class GamePingCfgBean {
    /**
     * Id, gameId, amplitude and the two timestamps have no getters, so outside this class they
     * appear only in toString output.
     */
    @Expose
    @SerializedName("id")
    private int mId = 0;
    @Expose
    @SerializedName("gameId")
    private int mGameId = 0;
    @Expose
    @SerializedName("times")
    private int mTimes = 0;
    @Expose
    @SerializedName("maxDelay")
    private int mMaxDelay = 0;
    @Expose
    @SerializedName("avgDelay")
    private int mAvgDelay = 0;
    @Expose
    @SerializedName("amplitude")
    private int mAmplitude = 0;
    @Expose
    @SerializedName("droppedOut")
    private int mDroppedOut = 0;
    @Expose
    @SerializedName("createTime")
    private long mCreateTime = 0;
    @Expose
    @SerializedName("updateTime")
    private long mUpdateTime = 0;


    public int getTimes() {
        return mTimes;
    }

    public int getMaxDelay() {
        return mMaxDelay;
    }

    public int getAvgDelay() {
        return mAvgDelay;
    }

    public int getDroppedOut() {
        return mDroppedOut;
    }

    @Override
    public String toString() {
        return "GamePingCfgBean" + "{" +
                "mId=" + mId +
                ", mGameId=" + mGameId +
                ", mTimes=" + mTimes +
                ", mMaxDelay=" + mMaxDelay +
                ", mAvgDelay=" + mAvgDelay +
                ", mAmplitude=" + mAmplitude +
                ", mDroppedOut=" + mDroppedOut +
                ", mCreateTime=" + mCreateTime +
                ", mUpdateTime=" + mUpdateTime +
                '}';
    }
}
