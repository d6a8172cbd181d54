/*
 * Data holder of seven public String fields, each mapped to the JSON key with its own name, and
 * read or written directly because there are no accessors.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class FacialInitInfo {
    @Expose
    @SerializedName("faceId")
    public String faceId;
    @Expose
    @SerializedName("wbAppId")
    public String wbAppId;
    @Expose
    @SerializedName("licence")
    public String licence;
    @Expose
    @SerializedName("orderNo")
    public String orderNo;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("nonce")
    public String nonce;
    @Expose
    @SerializedName("sign")
    public String sign;

    /**
     * Prints every field as name='value' inside one pair of braces; a field the JSON lacked shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "TFacialInitInfo{" +
                "faceId='" + faceId + '\'' +
                ", wbAppId='" + wbAppId + '\'' +
                ", licence='" + licence + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", uid='" + uid + '\'' +
                ", nonce='" + nonce + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
