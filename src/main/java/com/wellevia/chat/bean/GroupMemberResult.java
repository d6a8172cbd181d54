/*
 * Bundles a list of GroupMemberInfo with a hasMore flag and a nextFromId value; the class only
 * stores them and never computes one from another.
 */
package com.wellevia.chat.bean;

import java.util.List;

public class GroupMemberResult {
    private boolean hasMore;
    private long nextFromId;
    private List<GroupMemberInfo> userList;

    public GroupMemberResult() {
    }

    public long getNextFromId() {
        return nextFromId;
    }

    /**
     * Returns the stored list itself, or null if setUserList was never called.
     */
    public List<GroupMemberInfo> getUserList() {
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

    public void setUserList(List<GroupMemberInfo> userList) {
        this.userList = userList;
    }

}
