/*
 * Carries the result of a network check for Gson: a uid, a CheckResult under key det and a list of
 * HintItem entries under key data, each set through chained setters that return the same instance.
 */
package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 网络检测的结果
 */
public class NetCheckBean {

    /**
     * Labels the values mUid, mDetail and mData in the text, although the fields are named uid,
     * detail and data.
     */
    @Override
    public String toString() {
        return "NetCheckBean{" +
                "mUid='" + uid + '\'' +
                ", mDetail=" + detail +
                ", mData=" + data +
                '}';
    }
    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("det")
    private CheckResult detail;

    @Expose
    @SerializedName("data")
    private List<HintItem> data;

    public NetCheckBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public NetCheckBean setDetail(CheckResult detail) {
        this.detail = detail;
        return this;
    }

    public NetCheckBean setData(List<HintItem> data) {
        this.data = data;
        return this;
    }
}
