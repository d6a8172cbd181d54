/*
 * Shared base for Gson-mapped responses: code and message are filled from the JSON keys code and
 * message, and subclasses such as WhetherAgreeTips add their result payload.
 */
package com.brimemex.userterm.net;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 公告站点返回内容公用部分
 *
 */
public class TipResponseCommon {

    @SerializedName("code")
    @Expose
    private int mCode;

    @SerializedName("message")
    @Expose
    private String mMsg;

    /**
     * 返回码
     */
    public int getCode() {
        return mCode;
    }

    /**
     * 返回信息
     */
    public String getMsg() {
        return mMsg;
    }
}
