package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * What a login net check found, step by step; sent as the "det" part of a NetCheckBean.
 */
public class CheckResult {

    /**
     * Unset steps stay null, and Gson leaves null fields out of the output by default.
     */
    @Expose
    private String sdkStatus;
    @Expose
    private String dnsResult;
    @Expose
    private String traceResult;
    @Expose
    private String pingResult;
    @Expose
    private String telnetResult;
    @Expose
    private String gameTraceResult;

    public void setSdkStatus(String sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    public void setDnsResult(String dnsResult) {
        this.dnsResult = dnsResult;
    }

    public void setTraceResult(String traceResult) {
        this.traceResult = traceResult;
    }

    public void setPingResult(String pingResult) {
        this.pingResult = pingResult;
    }

    public void setTelnetResult(String telnetResult) {
        this.telnetResult = telnetResult;
    }

    public void setGameTraceResult(String gameTraceResult) {
        this.gameTraceResult = gameTraceResult;
    }
}
