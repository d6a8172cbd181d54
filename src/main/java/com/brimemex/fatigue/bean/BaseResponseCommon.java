package com.brimemex.fatigue.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * Common envelope of the function servers' replies: a code (0 is success) and a message.
 */
public class BaseResponseCommon {
    @Expose
    @SerializedName("code")
    private int code;
    /**
     * The JSON key is "message", while the Java field is msg.
     */
    @Expose
    @SerializedName("message")
    private String msg;

    /**
     * No-argument constructor for Gson. code stays 0 when the key is absent, which reads as
     * success.
     */
    public BaseResponseCommon() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
