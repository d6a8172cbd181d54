/*
 * Mirrors the nested JSON shape {"userAuthTypes":{"mobile":[{"code":…}],"identity":[…]}}, where
 * each list entry keeps only its int code. All fields are public, and any level missing from the
 * JSON stays null rather than empty.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支持的认证方式信息
 */
public class UserAuthTypesInfo {

    @SerializedName("userAuthTypes")
    @Expose
    public AuthTypes userAuthTypes;


    public static class AuthTypes {

        @SerializedName("mobile")
        @Expose
        public List<AuthType2> mobileAuthTypes;

        @SerializedName("identity")
        @Expose
        public List<AuthType2> identityAuthTypes;
    }

    public static class AuthType2 {
        @SerializedName("code")
        @Expose
        public int code;
    }

}
