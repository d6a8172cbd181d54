/*
 * Carries the real-name status and tip text. They come from the JSON keys realNameStatus and
 * realNameTips, from the two-argument constructor, or back from a Parcel. A missing status key
 * leaves the value at 0, which equals STATUS_NONE.
 */
package com.evdavan.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class RealNameConfig implements Parcelable {

    @SerializedName("realNameStatus")
    @Expose
    private int realNameStatus;

    @SerializedName("realNameTips")
    @Expose
    private String realNameTips;


    // 实名配置状态：0无状态；1启用；2禁用
    public static int STATUS_NONE = 0;

    public static int STATUS_ENABLED = 1;

    public static int STATUS_DISABLED = 2;

    public static final Parcelable.Creator<RealNameConfig> CREATOR = new Parcelable.Creator<RealNameConfig>() {

        @Override
        public RealNameConfig createFromParcel(Parcel parcel) {
            return new RealNameConfig(parcel);
        }

        @Override
        public RealNameConfig[] newArray(int size) {
            return new RealNameConfig[size];
        }
    };


    /**
     * Leaves the status at 0 and the tips at null.
     */
    public RealNameConfig() {
    }

    public RealNameConfig(int realNameStatus,
                          String realNameTips) {
        this.realNameStatus = realNameStatus;
        this.realNameTips = realNameTips;
    }


    /**
     * Reads the int status before the tip string, mirroring writeToParcel. Both orders must stay
     * identical for a round trip, so that status 1 with tips "x" comes back unchanged.
     */
    public RealNameConfig(Parcel parcel) {
        realNameStatus = parcel.readInt();
        realNameTips = parcel.readString();
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realNameStatus);
        dest.writeString(realNameTips);
    }


    public String getRealNameTips() {
        return realNameTips;
    }

    public void setRealNameTips(String realNameTips) {
        this.realNameTips = realNameTips;
    }

    @Override
    public String toString() {
        // Prints the tips under the label realNameTipsText, not under the field name.
        return "RealNameConfig [realNameStatus=" + realNameStatus + ", realNameTipsText=" + realNameTips + "]";
    }
}
