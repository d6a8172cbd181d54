/*
 * Maps one JSON boolean, havePwd, read through isHavePwd; a missing key leaves it false.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class PasswordStatus {

    @SerializedName("havePwd")
    @Expose
    private boolean havePwd;

    public boolean isHavePwd() {
        return havePwd;
    }

}
