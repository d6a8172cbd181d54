package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXGroupInfo;
import java.util.List;

/**
 * Groups found by member.
 */
public class MXGroupSearchByNickNameResult {
    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("groupList")
    private List<MXGroupInfo> groupList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXGroupInfo> getGroupList() {
        return groupList;
    }
}
