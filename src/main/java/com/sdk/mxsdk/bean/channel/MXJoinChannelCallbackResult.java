/*
 * Reports the outcome of a request to join one or more channels. Channels joined successfully come
 * back as full MXChannelInfo objects, and each failure comes back as an MXJoinChannelFailedInfo
 * entry.
 */
package com.sdk.mxsdk.bean.channel;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 加入频道结果
 */

public class MXJoinChannelCallbackResult {

    /**
     * 加入频道成功列表
     */
    @SerializedName(value = "channelList")
    @Expose
    private List<MXChannelInfo> channelList;

    /**
     * 加入频道失败列表
     */
    @SerializedName(value = "failedList")
    @Expose
    private List<MXJoinChannelFailedInfo> failedList;

    /**
     * Either list is null if its key was missing from the JSON, so check it before iterating.
     */
    public List<MXChannelInfo> getChannelList() {
        return channelList;
    }

    public List<MXJoinChannelFailedInfo> getFailedList() {
        return failedList;
    }

    public void setChannelList(List<MXChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public void setFailedList(
        List<MXJoinChannelFailedInfo> failedList) {
        this.failedList = failedList;
    }

    @Override
    public String toString() {
        return "MXJoinChannelCallbackResult{"
            + "channelList=" + channelList
            + ", failedList=" + failedList
            + '}';
    }
}
