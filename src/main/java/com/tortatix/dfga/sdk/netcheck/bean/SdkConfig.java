/*
 * Holds the SDK's own configuration from JSON, including a check URL, a domain and a DNS string.
 * It implements Parcelable so it can travel in an Android Parcel. writeToParcel and the Parcel
 * constructor move int, four Strings, long, long in one shared order. Only sdkName and checkUrl
 * have getters.
 */
package com.tortatix.dfga.sdk.netcheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class SdkConfig implements Parcelable {

    @Expose
    @SerializedName(value = "id")
    private int id;
    @Expose
    @SerializedName(value = "sdkName")
    private String sdkName;
    @Expose
    @SerializedName(value = "checkUrl")
    private String checkUrl;
    @Expose
    @SerializedName(value = "domain")
    private String domain;
    @Expose
    @SerializedName(value = "dns")
    private String dns;
    @Expose
    @SerializedName(value = "createTime")
    private long createTime;
    @Expose
    @SerializedName(value = "updateTime")
    private long updateTime;

    public SdkConfig() {
    }

    /**
     * This order defines the parcel layout that SdkConfig(Parcel) reads back. Inserting a field in
     * only one of the two places shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(sdkName);
        dest.writeString(checkUrl);
        dest.writeString(domain);
        dest.writeString(dns);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * A string written as null reads back as null, so the getters may return null after a round
     * trip.
     */
    public SdkConfig(Parcel in) {
        id = in.readInt();
        sdkName = in.readString();
        checkUrl = in.readString();
        domain = in.readString();
        dns = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "mId=" + id +
                ", mSdkName='" + sdkName + '\'' +
                ", mCheckUrl='" + checkUrl + '\'' +
                ", mDomain='" + domain + '\'' +
                ", mDns='" + dns + '\'' +
                ", mCreateTime=" + createTime +
                ", mUpdateTime=" + updateTime +
                '}';
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    /**
     * Returns zero because no file descriptors are placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SdkConfig> CREATOR = new Creator<SdkConfig>() {
        @Override
        public SdkConfig createFromParcel(Parcel in) {
            return new SdkConfig(in);
        }

        @Override
        public SdkConfig[] newArray(int size) {
            return new SdkConfig[size];
        }
    };
}
