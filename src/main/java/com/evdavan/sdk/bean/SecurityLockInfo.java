/*
 * Lock settings: the switch and the authorization code come from JSON, and the whole object is
 * Serializable. Sub-lock types and the unlock status have no JSON annotations and no setters here.
 * Unless they are assigned some other way, the list stays null and the status stays 0.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityLockInfo implements Proguard , Serializable{

    @SerializedName("lockSwitch")
    @Expose
    private int lockSwitch;

    @SerializedName("authorizationCode")
    @Expose
    private String authorizationCode;

    private ArrayList<SubLockTypeBean> subLockTypes;


    private int authorizationCodeUnlockStatus;

    public int getLockSwitch() {
        return lockSwitch;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public ArrayList<SubLockTypeBean> getSubLockTypes() {
        return subLockTypes;
    }
    public int getAuthorizationCodeUnlockStatus() {
        return authorizationCodeUnlockStatus;
    }

    /**
     * A static nested type that is itself Serializable, because Java serialisation of the outer
     * object also writes each element of subLockTypes. Its two ints have getters only.
     */
    public static class SubLockTypeBean implements Proguard, Serializable{


        private int type;


        private int switchStatus;

        public int getType() {
            return type;
        }

        public int getSwitchStatus() {
            return switchStatus;
        }
    }
}
