package com.sdk.mxsdk.bean.notification;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Notification sessions found.
 */
public class MXNotificationMessageSessionSearchResult {
    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("sessionList")
    private List<MXNotificationSession> sessionList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXNotificationSession> getSessionList() {
        return sessionList;
    }
}
