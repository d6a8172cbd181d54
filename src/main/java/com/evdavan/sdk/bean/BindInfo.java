/*
 * Serializable record of whether the sina and qq accounts are bound and of their names. It is
 * filled from JSON and read out only through toString.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindInfo implements Serializable {

    @SerializedName("sina")
    @Expose
    private boolean sinaBind;

    @SerializedName("qq")
    @Expose
    private boolean qqBind;

    @SerializedName("sina_name")
    @Expose
    private String sinaName;


    @SerializedName("qq_name")
    @Expose
    private String qqName;


    @Override
    public String toString() {
        // The labels differ from the field names, so a bound sina account prints as
        // isSinaBind=true, sinaNickname='name'. A missing name prints as 'null'.
        return "BindInfo{"
               + "isSinaBind="
               + sinaBind
               + ", sinaNickname='"
               + sinaName
               + '\''
               + ", isQQBind="
               + qqBind
               + ", qqNickName='"
               + qqName
               + '\''
               + '}';
    }
}
