package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The log server's answer; code 0 means accepted.
 */
public class ResponseBean {

    /**
     * The server calls the code "Result". When it is missing, Gson leaves 0, which reads as
     * accepted.
     */
    @Expose
    @SerializedName("Result")
    private int code;

    @Expose
    @SerializedName("msg")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
