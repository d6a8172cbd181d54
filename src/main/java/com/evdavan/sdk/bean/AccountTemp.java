package com.evdavan.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavan.sdk.common.CommonParams;

/**
 * A login that stopped half way (real name, phone binding, secure check or third-party binding
 * still to do): the user id with the server's ticket for the follow-up request, which stands in
 * for the token until the login completes.
 */
public class AccountTemp implements Parcelable {
    private long userId;
    private String ticket;
    private boolean oversea;
    private String cellphone;
    private String idNumber;
    private String type;
    private String platform;
    /**
     * Default for objects made through the public constructor; the Parcel constructor replaces it
     * with the parcelled value, null included.
     */
    private String source = CommonParams.SOURCE_LOGIN;
    private String facialInfo;

    public AccountTemp(long userId, String ticket, boolean oversea) {
        this.userId = userId;
        this.ticket = ticket;
        this.oversea = oversea;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field has to go into
     * the same place of both sequences.
     */
    protected AccountTemp(Parcel in) {
        userId = in.readLong();
        ticket = in.readString();
        oversea = in.readInt() == 1;
        cellphone = in.readString();
        idNumber = in.readString();
        type = in.readString();
        platform = in.readString();
        source = in.readString();
        facialInfo = in.readString();
    }

    public static final Creator<AccountTemp> CREATOR = new Creator<AccountTemp>() {
        @Override
        public AccountTemp createFromParcel(Parcel in) {
            return new AccountTemp(in);
        }

        @Override
        public AccountTemp[] newArray(int size) {
            return new AccountTemp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(ticket);
        // oversea travels as an int, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(oversea ? 1 : 0);
        dest.writeString(cellphone);
        dest.writeString(idNumber);
        dest.writeString(type);
        dest.writeString(platform);
        dest.writeString(source);
        dest.writeString(facialInfo);
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Same value as getUserId.
     */
    public long getAccountId() {
        return userId;
    }

    public String getTicket() {
        return ticket;
    }

    /** The ticket stands in for the token of the unfinished login. */
    public String getToken() {
        return ticket;
    }

    public boolean isOversea() {
        return oversea;
    }

    public String getCellphone() {
        return cellphone;
    }

    /**
     * Stores into cellphone, which getCellphone returns.
     */
    public void setPhone(String phone) {
        this.cellphone = phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Returns what setPlatform stored.
     */
    public String getThirdType() {
        return platform;
    }

    public String getSource() {
        return source;
    }

    public String getFacialInfo() {
        return facialInfo;
    }
}
