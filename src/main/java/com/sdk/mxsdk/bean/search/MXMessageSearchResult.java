package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXMessage;
import java.util.List;

/**
 * Messages found by a local search.
 */
public class MXMessageSearchResult {
    /**
     * totalCount is its own field and may differ from the size of messageList.
     */
    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("messageList")
    private List<MXMessage> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXMessage> getMessageList() {
        return messageList;
    }
}
