package com.sdk.mxsdk.im.core.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The native core's answer to a request: code (0 = success), message and the result.
 */
public class StandardBaseResult<T> {
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * T comes from the TypeToken given to JsonHelper; with the raw type, Gson reads result as
     * maps, lists or primitives.
     */
    @Expose
    @SerializedName("result")
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
