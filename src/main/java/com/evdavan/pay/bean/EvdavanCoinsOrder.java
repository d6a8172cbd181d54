package com.evdavan.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.google.gson.annotations.Expose;

/**
 * A platform coins order and the user's coin balance, in cents.
 */
public class EvdavanCoinsOrder implements Parcelable {
    @Expose
    private long orderId;
    @Expose
    private int balance;

    public long getOrderId() {
        return orderId;
    }

    public int getBalance() {
        return balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as the long orderId, then the int balance. createFromParcel must
        // read them in the same order, or the order is corrupted.
        dest.writeLong(orderId);
        dest.writeInt(balance);
    }

    public static final Creator<EvdavanCoinsOrder> CREATOR = new Creator<EvdavanCoinsOrder>() {
        @Override
        public EvdavanCoinsOrder createFromParcel(Parcel in) {
            // Fields are set directly, because there are no setters.
            EvdavanCoinsOrder order = new EvdavanCoinsOrder();
            order.orderId = in.readLong();
            order.balance = in.readInt();
            return order;
        }

        @Override
        public EvdavanCoinsOrder[] newArray(int size) {
            return new EvdavanCoinsOrder[size];
        }
    };
}
