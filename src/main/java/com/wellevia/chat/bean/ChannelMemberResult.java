/*
 * Carries one page of channel members plus paging state. A caller passes getNextFromId() as fromId
 * to the next getChannelMemberList request and stops once isHasMore() is false. Example:
 * nextFromId 40 with hasMore true means ask again from 40.
 */
package com.wellevia.chat.bean;

import java.util.List;

public class ChannelMemberResult {

    //下一次拉去from参数
    private long nextFromId;

    //是否有更多数据
    private boolean hasMore;

    //成员列表
    private List<ChannelMemberInfo> userList;

    public long getNextFromId() {
        return nextFromId;
    }

    public List<ChannelMemberInfo> getUserList() {
        return userList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextFromId(long nextFromId) {
        this.nextFromId = nextFromId;
    }

    /**
     * The list is stored by reference, so later changes to it by the caller show through
     * getUserList().
     */
    public void setUserList(List<ChannelMemberInfo> userList) {
        this.userList = userList;
    }

}
