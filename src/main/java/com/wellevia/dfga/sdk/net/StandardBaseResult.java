package com.wellevia.dfga.sdk.net;

import com.wellevia.dfga.sdk.bean.ServerResult;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * A server reply whose payload sits under the "data" key.
 */
public class StandardBaseResult<T> extends ServerResult {
    /**
     * Without Expose the TypeToken form of JsonUtils.fromJson would skip data.
     */
    @Expose
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
