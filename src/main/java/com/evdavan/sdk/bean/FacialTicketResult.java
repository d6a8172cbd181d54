/*
 * Read-only wrapper for the "facialTicket" JSON value; the getter returns null when the key is
 * absent.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class FacialTicketResult {
    @SerializedName("facialTicket")
    @Expose
    private String facialTicket;

    public String getFacialTicket() {
        return facialTicket;
    }
}
