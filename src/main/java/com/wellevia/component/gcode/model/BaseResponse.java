package com.wellevia.component.gcode.model;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * The gift-code server's answer: code 0 for success, else an error code and message.
 */
public class BaseResponse {
    /**
     * A missing "code" stays 0, the success value.
     */
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
