package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Sessions found by a local search.
 */
public class MXMessageSessionSearchResult {
    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("sessionList")
    private List<MXSearchSession> sessionList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXSearchSession> getSessionList() {
        return sessionList;
    }
}
