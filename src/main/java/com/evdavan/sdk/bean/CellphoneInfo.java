/*
 * Carries one public display phone number, mapped from the JSON key "showCellphone".
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class CellphoneInfo {

    // 用于显示的手机号
    @SerializedName("showCellphone")
    @Expose
    public String cellphone;

}
