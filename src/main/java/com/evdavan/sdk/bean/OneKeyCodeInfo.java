package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A pending one-key unlock request of the security lock: the unlock code (sent
 * encrypted, decrypted before it is handed out).
 */
public class OneKeyCodeInfo {

    @SerializedName("oneKeyUnlockCode")
    @Expose
    private String oneKeyUnlockCode;

    public String getOneKeyUnlockCode() {
        return oneKeyUnlockCode;
    }

    /**
     * Lets the decrypted code replace the received one in this same object.
     */
    public void setOneKeyUnlockCode(String oneKeyUnlockCode) {
        this.oneKeyUnlockCode = oneKeyUnlockCode;
    }
}
