/*
 * Splits a join outcome into channelList entries of ChatChannelInfo and failedList entries of
 * JoinChannelFailInfo; both lists stay null until their setters run.
 */
package com.wellevia.chat.bean;

import java.util.List;

public class JoinChannelResult {

    private List<ChatChannelInfo> channelList;
    private List<JoinChannelFailInfo> failedList;

    public List<ChatChannelInfo> getChannelList() {
        return channelList;
    }

    public List<JoinChannelFailInfo> getFailedList() {
        return failedList;
    }

    public void setChannelList(List<ChatChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public void setFailedList(List<JoinChannelFailInfo> failedList) {
        this.failedList = failedList;
    }

    @Override
    public String toString() {
        // Uses each list's own toString, so failed entries print in the form
        // JoinChannelFailInfo.toString builds, and an unset list prints as null.
        return "JoinChannelResult{" +
                "channelList=" + channelList +
                ", failedList=" + failedList +
                '}';
    }
}
