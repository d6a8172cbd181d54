/*
 * Carries a game's update configuration from JSON: a domain, a server URL and up to three client
 * URLs, plus ids and timestamps. It implements Parcelable so it can be passed inside an Android
 * Parcel. The Parcel constructor and writeToParcel must stay in lockstep, and CREATOR is what the
 * framework uses to rebuild an instance. Only the three client URLs have getters.
 */
package com.tortatix.dfga.sdk.netcheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class GameUpdateCfgBean implements Parcelable {
    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "gameId")
    private int gameId;
    @Expose
    @SerializedName(value = "domain")
    private String domain;
    @Expose
    @SerializedName(value = "serverUrl")
    private String serverUrl;
    @Expose
    @SerializedName(value = "clientUrl1")
    private String clientUrl1;
    @Expose
    @SerializedName(value = "clientUrl2")
    private String clientUrl2;
    @Expose
    @SerializedName(value = "clientUrl3")
    private String clientUrl3;
    @Expose
    @SerializedName(value = "createTime")
    private long createTime;
    @Expose
    @SerializedName(value = "updateTime")
    private long updateTime;

    public GameUpdateCfgBean() {
    }

    /**
     * The field order is int, int, five Strings, long, long. readString returns null where a null
     * was written, so an absent URL survives the round trip as null.
     */
    public GameUpdateCfgBean(Parcel in) {
        id = in.readInt();
        gameId = in.readInt();
        domain = in.readString();
        serverUrl = in.readString();
        clientUrl1 = in.readString();
        clientUrl2 = in.readString();
        clientUrl3 = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * A null URL prints as 'null' inside the quotes, the same as the literal text null, while an
     * empty URL prints as ''.
     */
    @Override
    public String toString() {
        return "GameUpdateCfgBean{" +
                "mId=" + id +
                ", mGameId=" + gameId +
                ", mDomain='" + domain + '\'' +
                ", mServerUrl='" + serverUrl + '\'' +
                ", mClientUrl1='" + clientUrl1 + '\'' +
                ", mClientUrl2='" + clientUrl2 + '\'' +
                ", mClientUrl3='" + clientUrl3 + '\'' +
                ", mCreateTime=" + createTime +
                ", mUpdateTime=" + updateTime +
                '}';
    }

    public String getClientUrl1() {
        return clientUrl1;
    }

    public String getClientUrl2() {
        return clientUrl2;
    }

    public String getClientUrl3() {
        return clientUrl3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same nine values in the same order the Parcel constructor reads them, so adding a
     * field means editing both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gameId);
        dest.writeString(domain);
        dest.writeString(serverUrl);
        dest.writeString(clientUrl1);
        dest.writeString(clientUrl2);
        dest.writeString(clientUrl3);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    public static final Creator<GameUpdateCfgBean> CREATOR = new Creator<GameUpdateCfgBean>() {
        @Override
        public GameUpdateCfgBean createFromParcel(Parcel in) {
            return new GameUpdateCfgBean(in);
        }

        @Override
        public GameUpdateCfgBean[] newArray(int size) {
            return new GameUpdateCfgBean[size];
        }
    };
}
