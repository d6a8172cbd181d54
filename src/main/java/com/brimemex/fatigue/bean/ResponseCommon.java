/*
 * Gson model of a common server reply: a status code, a message, a timerClose value, the
 * FatigueManageBaseInfo result and the request IP.
 */
package com.brimemex.fatigue.bean;

import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class ResponseCommon {
    @Expose
    @SerializedName("code")
    private int mCode;
    @Expose
    @SerializedName("message")
    private String mMsg;
    @Expose
    @SerializedName("timerClose")
    private int mTimerClose;
    @Expose
    @SerializedName("result")
    private FatigueManageBaseInfo mResult;

    @Expose
    @SerializedName("requestIp")
    private String requestIp = "0.0.0.0";

    public ResponseCommon() {
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getTimerClose() {
        return mTimerClose;
    }

    public FatigueManageBaseInfo getResult() {
        return mResult;
    }

    public String getRequestIp() {
        return requestIp;
    }
}
