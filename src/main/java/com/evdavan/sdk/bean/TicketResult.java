/*
 * Read-only result holding a ticket and an ecCode string from JSON. Either getter returns null
 * when its key is missing from the response.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class TicketResult {

    @SerializedName("ticket")
    @Expose
    private String ticket;

    @SerializedName("ecCode")
    @Expose
    private String ecCode;


    public String getTicket() {
        return ticket;
    }

    public String getEcCode() {
        return ecCode;
    }
}
