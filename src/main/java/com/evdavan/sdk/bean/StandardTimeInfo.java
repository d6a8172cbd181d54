/*
 * Read-only pair mapped from JSON: an OTP key string and a long time value. A missing "time" key
 * leaves 0, and a missing "otpKey" leaves null.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class StandardTimeInfo implements Proguard {

    @SerializedName("otpKey")
    @Expose
    private String otpKey;

    @SerializedName("time")
    @Expose
    private long time;


    public String getOtpKey() {
        return otpKey;
    }

    public long getTime() {
        return time;
    }
}
