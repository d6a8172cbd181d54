/*
 * Public, writable facial ticket string mapped from the JSON key "facialTicket", unlike the
 * read-only FacialTicketResult.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class FacialTicketBean {
    @SerializedName("facialTicket")
    @Expose
    public String facialTicket;
}
