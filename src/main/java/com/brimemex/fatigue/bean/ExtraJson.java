/*
 * Gson bean holding one optional subchannelId, serialized under that key and left null unless its
 * setter is called.
 */
package com.brimemex.fatigue.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class ExtraJson {
    @Expose
    @SerializedName("subchannelId")
    private String subchannelId;

    public ExtraJson() {
    }

    public void setSubchannelId(String subchannelId) {
        this.subchannelId = subchannelId;
    }
}
