package com.evdavan.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order that a QR-code page shows: its pay type and the code to render.
 */
public class QRCodeOrder implements Parcelable {
    private int type;
    private boolean direct;
    private String code;
    private long orderId;

    /**
     * A null order leaves direct false, code null and orderId 0.
     */
    public QRCodeOrder(int type, PayOrder order) {
        this.type = type;
        if (order != null) {
            this.direct = order.isDirect();
            this.code = order.getCode();
            this.orderId = order.getOrderId();
        }
    }

    /**
     * An IAP code is always a value to render, so direct is true even when the order is null.
     */
    public QRCodeOrder(int type, IapOrder order) {
        this.type = type;
        this.direct = true;
        if (order != null) {
            this.code = order.getQrValue();
            this.orderId = order.getOrderId();
        }
    }

    public int getType() {
        return type;
    }

    public boolean isDirect() {
        return direct;
    }

    public String getCode() {
        return code;
    }

    public long getOrderId() {
        return orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is type, direct as 0 or 1, code, then orderId. createFromParcel reads
        // the fields back in exactly this order.
        dest.writeInt(type);
        dest.writeInt(direct ? 1 : 0);
        dest.writeString(code);
        dest.writeLong(orderId);
    }

    public static final Creator<QRCodeOrder> CREATOR = new Creator<QRCodeOrder>() {
        @Override
        public QRCodeOrder createFromParcel(Parcel in) {
            // The cast selects the PayOrder constructor, which leaves the other fields at their
            // defaults until they are read below.
            QRCodeOrder order = new QRCodeOrder(in.readInt(), (PayOrder) null);
            order.direct = in.readInt() == 1;
            order.code = in.readString();
            order.orderId = in.readLong();
            return order;
        }

        @Override
        public QRCodeOrder[] newArray(int size) {
            return new QRCodeOrder[size];
        }
    };
}
