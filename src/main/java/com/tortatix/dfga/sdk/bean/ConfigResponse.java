package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * The answer to a getconfig request: the code and message of every answer, and the upload
 * settings.
 */
public class ConfigResponse extends ResponseBean {

    @Expose
    @SerializedName("data")
    private SdkConfig data;

    public SdkConfig getData() {
        return data;
    }
}
