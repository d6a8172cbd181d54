package com.sdk.mxsdk.bean.notification;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Notifications found.
 */
public class MXNotificationMessageSearchResult {
    /**
     * totalCount comes as its own field and is not computed here from messageList, so the two may
     * differ.
     */
    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("messageList")
    private List<MXNotificationMessage> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXNotificationMessage> getMessageList() {
        return messageList;
    }
}
