/*
 * Wraps a response as a numeric code, a message and a payload of type T taken from the result key.
 * Because of type erasure, the concrete T must come from the full parameterized type handed to the
 * JSON parser.
 */
package com.tortatix.dfga.sdk.netcheck.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class OpsResult<T> {
    @Expose
    @SerializedName(value = "code")
    private int code;
    @Expose
    @SerializedName(value = "message")
    private String message;
    @Expose
    @SerializedName(value = "result")
    private T result;

    public OpsResult() {
    }

    @Override
    public String toString() {
        return "OpsResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }
}
