/*
 * Read-only auth outcome mapped from JSON. It holds the app, user and device ids as strings, an
 * int authResult and an optional "extra" object. A missing "extra" key makes getExtra return null,
 * so check it before calling getMobile or getIdentity.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class UserAuthResult implements Proguard {

    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("authResult")
    @Expose
    private int authResult;
    @SerializedName("extra")
    @Expose
    private ExtraBean extra;


    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getAuthResult() {
        return authResult;
    }


    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * A static nested type, so it is built on its own. mobile and identity are package-private
     * ints that stay 0 when their keys are absent.
     */
    public static class ExtraBean implements Proguard {

        @SerializedName("mobile")
        @Expose
        int mobile;
        @SerializedName("identity")
        @Expose
        int identity;

        public int getMobile() {
            return mobile;
        }

        public int getIdentity() {
            return identity;
        }
    }


}
