package com.sdk.mxsdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of group members.
 */
public class MXGroupMemberResult {
    @Expose
    @SerializedName("userList")
    private List<MXGroupMember> userList;

    /**
     * A missing key leaves hasMore false and userList null, so check for null before iterating.
     */
    @Expose
    @SerializedName("hasMore")
    private boolean hasMore;

    @Expose
    @SerializedName("nextFromId")
    private long nextFromId;

    public List<MXGroupMember> getUserList() {
        return userList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public long getNextFromId() {
        return nextFromId;
    }
}
