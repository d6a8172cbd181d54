/*
 * Carries one page of a channel member query: the members returned, the cursor value for the next
 * fetch and a flag saying whether more members remain, each filled from JSON keys through
 * @SerializedName.
 */
package com.sdk.mxsdk.bean.channel;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 频道成员列表查询结果信息
 */

public class MXChannelMemberResult {

    /**
     * 频道成员信息列表
     */
    @SerializedName(value = "userList")
    @Expose
    private List<MXChannelMember> userList;

    /**
     * 下次拉取时使用的 cursor
     */
    @SerializedName(value = "nextFromCursor")
    @Expose
    private long nextFromCursor;


    /**
     * 是否还有更多成员
     */
    @SerializedName(value = "hasMore")
    @Expose
    private boolean hasMore;

    public long getNextFromCursor() {
        return nextFromCursor;
    }

    /**
     * Returns the stored list reference itself. It is null if the JSON lacked userList, and an
     * empty list when the key held an empty array.
     */
    public List<MXChannelMember> getUserList() {
        return userList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextFromCursor(long nextFromCursor) {
        this.nextFromCursor = nextFromCursor;
    }

    public void setUserList(
        List<MXChannelMember> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        // userList prints through the list's own toString, which calls MXChannelMember.toString on
        // each element.
        return "MXChannelMemberResult{"
            + "nextFromCursor=" + nextFromCursor
            + ", userList=" + userList
            + ", hasMore=" + hasMore
            + '}';
    }

}
