/*
 * Holds a ticket, user id, cellphone and id number under JSON keys of the same names, and offers
 * setters but no getters.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class AuthTicketInfo {
    @Expose
    @SerializedName("ticket")
    private String ticket;

    /**
     * As a primitive long, userId is written as 0 when never set rather than being left out.
     */
    @Expose
    @SerializedName("userId")
    private long userId;

    @Expose
    @SerializedName("cellphone")
    private String cellphone;

    @Expose
    @SerializedName("idNumber")
    private String idNumber;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
