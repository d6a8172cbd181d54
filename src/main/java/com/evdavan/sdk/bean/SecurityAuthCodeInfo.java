/*
 * Mutable holder for one authorization code string. It is mapped from the JSON key
 * "authorizationCode" and can also be set in code; the getter returns null until one of the two
 * supplies it.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class SecurityAuthCodeInfo implements Proguard {

    @SerializedName("authorizationCode")
    @Expose
    private String authorizationCode;


    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
