package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The messages that a history synchronisation brought in.
 */
public class MXSynMessageCallBackResult {
    @Expose
    @SerializedName("messageList")
    private List<MXMessage> messageList;

    /**
     * A missing key reads as false. A missing messageList key leaves the list null, not empty.
     */
    @Expose
    @SerializedName("hasMore")
    private boolean hasMore;

    public List<MXMessage> getMessageList() {
        return messageList;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
