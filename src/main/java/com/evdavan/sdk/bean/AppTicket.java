/*
 * Immutable pair of app id and ticket, fixed by the constructor. With no getters, the values leave
 * the object only through serialisation, under the keys "appid" and "ticket".
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class AppTicket {

    @SerializedName("appid")
    @Expose
    private final String appId;

    @SerializedName("ticket")
    @Expose
    private final String ticket;

    public AppTicket(String appId,
                     String ticket) {
        this.appId = appId;
        this.ticket = ticket;
    }
}
