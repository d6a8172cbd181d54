/*
 * Holds the number of rebinds made and the limit. Both are read from JSON or passed as a
 * Parcelable, and both are read-only once built. Comparing the two counts is left to callers.
 */
package com.evdavan.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class RebindTimesInfo implements Parcelable {

    @SerializedName("rebindTimes")
    @Expose
    private int rebindTimes;

    @SerializedName("limitTimes")
    @Expose
    private int limitTimes;


    public static final Parcelable.Creator<RebindTimesInfo> CREATOR = new Parcelable.Creator<RebindTimesInfo>() {

        @Override
        public RebindTimesInfo createFromParcel(Parcel parcel) {
            return new RebindTimesInfo(parcel);
        }

        @Override
        public RebindTimesInfo[] newArray(int size) {
            return new RebindTimesInfo[size];
        }

    };


    /**
     * The only constructor reads rebindTimes and then limitTimes, the same order in which
     * writeToParcel writes them. Swapping either side would swap the two counts after a parcel
     * round trip.
     */
    protected RebindTimesInfo(Parcel parcel) {
        rebindTimes = parcel.readInt();
        limitTimes = parcel.readInt();
    }

    public int getRebindTimes() {
        return rebindTimes;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rebindTimes);
        dest.writeInt(limitTimes);
    }


}
