/*
 * Read-only wrapper for the "unlockToken" JSON value; the getter returns null if the response
 * omits it.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class UnlockInfo implements Proguard {

    @SerializedName("unlockToken")
    @Expose
    private String unlockToken;


    public String getUnlockToken() {
        return unlockToken;
    }
}
