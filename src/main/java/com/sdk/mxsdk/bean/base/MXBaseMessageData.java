package com.sdk.mxsdk.bean.base;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.im.core.util.Base64Utils;

/**
 * A binary message payload, kept as a Base64 string: encoded on set, decoded on get.
 */
public class MXBaseMessageData {
    @Expose
    @SerializedName("data")
    protected String data;

    /**
     * An unset payload reads as an empty array, never null. Otherwise each call decodes the stored
     * string again.
     */
    public byte[] getData() {
        if (data == null) return new byte[0];
        return Base64Utils.decode(data, 2);
    }

    public void setData(byte[] data) {
        this.data = Base64Utils.encode(data, 2);
    }
}
