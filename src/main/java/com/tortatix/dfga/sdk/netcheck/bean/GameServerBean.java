/*
 * Describes one game server from a JSON config and can cross process or component boundaries
 * inside an Android Parcel. The Parcel constructor and writeToParcel move the same seven fields in
 * the same order, and CREATOR lets the framework rebuild instances from that stream. Only
 * getIpPort exposes a field.
 */
package com.tortatix.dfga.sdk.netcheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class GameServerBean implements Parcelable {
    /**
     * The JSON key is id but the field is serverId, so renaming the field does not change the key
     * the parser matches.
     */
    @Expose
    @SerializedName("id")
    private int serverId;
    @Expose
    @SerializedName(value = "gameId")
    private int gameId;
    @Expose
    @SerializedName(value = "serverName")
    private String serverName;
    @Expose
    @SerializedName(value = "sysType")
    private int sysType;
    @Expose
    @SerializedName(value = "ipPort")
    private String ipPort;
    @Expose
    @SerializedName(value = "createTime")
    private long createTime;
    @Expose
    @SerializedName(value = "updateTime")
    private long updateTime;

    public GameServerBean() {
    }

    /**
     * Reads int, int, String, int, String, long, long in that order. Any change here must mirror
     * writeToParcel exactly, or every later field is read from the wrong position.
     */
    public GameServerBean(Parcel in) {
        serverId = in.readInt();
        gameId = in.readInt();
        serverName = in.readString();
        sysType = in.readInt();
        ipPort = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    @Override
    public String toString() {
        return "GameServerBean{" +
                "mId=" + serverId +
                ", mGameId=" + gameId +
                ", mServerName='" + serverName + '\'' +
                ", mSysType=" + sysType +
                ", mIpPort='" + ipPort + '\'' +
                ", mCreateTime=" + createTime +
                ", mUpdateTime=" + updateTime +
                '}';
    }

    public String getIpPort() {
        return ipPort;
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeInt(gameId);
        dest.writeString(serverName);
        dest.writeInt(sysType);
        dest.writeString(ipPort);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * Parcelable requires this public static field named CREATOR. newArray only allocates the
     * array and leaves every slot null.
     */
    public static final Creator<GameServerBean> CREATOR = new Creator<GameServerBean>() {
        @Override
        public GameServerBean createFromParcel(Parcel in) {
            return new GameServerBean(in);
        }

        @Override
        public GameServerBean[] newArray(int size) {
            return new GameServerBean[size];
        }
    };
}
