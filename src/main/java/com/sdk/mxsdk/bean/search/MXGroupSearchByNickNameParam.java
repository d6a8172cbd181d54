package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Search for the groups that have a matching member.
 */
public class MXGroupSearchByNickNameParam {
    @Expose
    @SerializedName("keywordList")
    private List<String> keywordList;

    /**
     * The flags have no setters here and default to false.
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
     * Pages by pageIndex and pageSize, unlike the member search, which pages by fromId and count.
     * Both stay 0 unless reflection fills them.
     */
    @Expose
    @SerializedName("pageIndex")
    private int pageIndex;

    @Expose
    @SerializedName("pageSize")
    private int pageSize;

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

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
