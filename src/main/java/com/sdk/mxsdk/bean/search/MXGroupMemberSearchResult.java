package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXGroupMember;
import java.util.List;

/**
 * Members found.
 */
public class MXGroupMemberSearchResult {
    @Expose
    @SerializedName("memberList")
    private List<MXGroupMember> memberList;

    @Expose
    @SerializedName("hasMore")
    private boolean hasMore;

    @Expose
    @SerializedName("nextFromId")
    private long nextFromId;

    public List<MXGroupMember> getMemberList() {
        return memberList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public long getNextFromId() {
        return nextFromId;
    }
}
