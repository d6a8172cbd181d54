package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Member search inside one group.
 */
public class MXGroupMemberSearchParam {
    @Expose
    @SerializedName("gid")
    private String gid;

    @Expose
    @SerializedName("keywordList")
    private List<String> keywordList;

    /**
     * The three flags have getters but no setters here. They stay false unless reflection fills
     * them.
     */
    @Expose
    @SerializedName("isSearchMemberUserID")
    private boolean isSearchMemberUserID;

    @Expose
    @SerializedName("isSearchMemberNickName")
    private boolean isSearchMemberNickName;

    @Expose
    @SerializedName("isSearchMemberGroupNickName")
    private boolean isSearchMemberGroupNickName;

    /**
     * Has the same long type as MXGroupMemberSearchResult.nextFromId, so that value can be passed
     * back unchanged for the next page.
     */
    @Expose
    @SerializedName("fromId")
    private long fromId;

    /**
     * count and keywordList have setters, and so does gid. The other fields keep their defaults.
     */
    @Expose
    @SerializedName("count")
    private int count;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public boolean isSearchMemberUserID() {
        return isSearchMemberUserID;
    }

    public boolean isSearchMemberNickName() {
        return isSearchMemberNickName;
    }

    public boolean isSearchMemberGroupNickName() {
        return isSearchMemberGroupNickName;
    }

    public long getFromId() {
        return fromId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
